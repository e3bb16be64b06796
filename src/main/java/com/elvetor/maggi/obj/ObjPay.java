/*
 * A Gson model of one purchase, filled only through its setters and later serialized under the key
 * names given. A setter that is never called leaves its field null, and Gson's default toJson then
 * leaves that key out of the JSON.
 */
package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One store purchase, kept as JSON_PAY and sent to the server with the profile.
 */
public class ObjPay {
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("pay_order_id")
    @Expose
    private String payOrderId;
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("purchase_token")
    @Expose
    private String purchaseToken;
    /**
     * tip is a string here, while other models in this document carry tip as an int.
     */
    @SerializedName("tip")
    @Expose
    private String tip;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
