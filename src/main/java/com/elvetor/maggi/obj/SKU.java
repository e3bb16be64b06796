/*
 * Public-field holder for one store product, with slots for a Play Billing SkuDetails and an HMS
 * ProductInfo next to plain price, subscription, trial, introductory-price and purchase fields; it
 * has no methods, so callers fill and read every field directly.
 */
package com.elvetor.maggi.obj;

import com.android.billingclient.api.SkuDetails;
import com.huawei.hms.iap.entity.ProductInfo;

import java.util.Date;

public class SKU {
    public String productId;
    public String title;
    public String description;
    public Double priceValue;
    public long priceLong;
    public String TimeEnded;
    public boolean isAutoRenewing = false;
    public String currency;
    public boolean isPurchased;
    public boolean isSubscription;
    public boolean isSubscribed;
    public String priceText;
    public String subscriptionPeriod;
    public boolean haveTrialPeriod;
    public boolean haveIntroductoryPeriod;
    public String subscriptionFreeTrialPeriod;
    public String introductoryPricePeriod;
    public int introductoryPriceCycles;
    public double introductoryPriceValue;
    public long introductoryPriceLong;
    public String introductoryPriceText;
    public Date purchaseTime;
    public String orderId = "";

    /**
     * Both store objects start null, as do priceValue and purchaseTime, so each needs a null check
     * before use.
     */
    public SkuDetails skuDetails = null;
    public ProductInfo skuDetailsHuawei = null;

    public String purchaseToken = "";

    public boolean isCuponPay = false;
    public String url_cupon_pay = "";


    public boolean is_huawei = false;

}
