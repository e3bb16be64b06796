/*
 * Maps one purchase record JSON object onto fields through Gson, each @SerializedName key spelled
 * the same as its field so the wire names stay fixed if a field is renamed. Every field is a boxed
 * Long, String or Boolean, so a key absent from the JSON leaves that field null rather than 0 or
 * false. Gson writes the fields by reflection and does not call the setters, so any check added to
 * a setter is skipped when parsing. Each field has one getter and one setter, listed in a
 * different order from the fields, which has no effect on mapping.
 */
package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayHuawei {

    /**
     * Returned as a Long, so unboxing it into a long, for example in a switch, throws
     * NullPointerException when the key was missing; == on two Long objects tests identity, so
     * compare with equals or after unboxing.
     */
    @SerializedName("kind")
    @Expose
    private Long kind;
    /**
     * Kept as the raw number from the JSON; this class does no conversion into a date or time
     * zone, so the unit is left to callers.
     */
    @SerializedName("purchaseTime")
    @Expose
    private Long purchaseTime;
    /**
     * Separate key from purchaseTime; the two are never compared or copied into each other here.
     */
    @SerializedName("oriPurchaseTime")
    @Expose
    private Long oriPurchaseTime;
    @SerializedName("purchaseState")
    @Expose
    private Long purchaseState;
    @SerializedName("productName")
    @Expose
    private String productName;
    @SerializedName("productGroup")
    @Expose
    private String productGroup;
    @SerializedName("developerPayload")
    @Expose
    private String developerPayload;
    @SerializedName("productId")
    @Expose
    private String productId;
    @SerializedName("purchaseToken")
    @Expose
    private String purchaseToken;
    @SerializedName("purchaseType")
    @Expose
    private Long purchaseType;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * Whole number stored as sent, with no scaling or rounding; the currency code sits in its own
     * String field and is never combined with it here.
     */
    @SerializedName("price")
    @Expose
    private Long price;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("subscriptionId")
    @Expose
    private String subscriptionId;
    /**
     * Null when absent, so arithmetic such as quantity times price needs a null check on both
     * before unboxing.
     */
    @SerializedName("quantity")
    @Expose
    private Long quantity;
    @SerializedName("daysLasted")
    @Expose
    private Long daysLasted;
    @SerializedName("numOfPeriods")
    @Expose
    private Long numOfPeriods;
    @SerializedName("numOfDiscount")
    @Expose
    private Long numOfDiscount;
    /**
     * Raw number like purchaseTime; null when the record carries no such key, so check it before
     * comparing it with a current time.
     */
    @SerializedName("expirationDate")
    @Expose
    private Long expirationDate;
    /**
     * These flags are numbers, not Booleans, so they must be tested against values rather than
     * used as conditions directly, and each may be null.
     */
    @SerializedName("retryFlag")
    @Expose
    private Long retryFlag;
    @SerializedName("introductoryFlag")
    @Expose
    private Long introductoryFlag;
    @SerializedName("trialFlag")
    @Expose
    private Long trialFlag;
    @SerializedName("renewStatus")
    @Expose
    private Long renewStatus;
    /**
     * Same whole-number form as price, held and read separately from it.
     */
    @SerializedName("renewPrice")
    @Expose
    private Long renewPrice;
    @SerializedName("cancelledSubKeepDays")
    @Expose
    private Long cancelledSubKeepDays;
    /**
     * Order identifiers are kept as Strings, so leading zeros and long values pass through
     * unchanged.
     */
    @SerializedName("payOrderId")
    @Expose
    private String payOrderId;
    @SerializedName("payType")
    @Expose
    private String payType;
    /**
     * Unlike the other identifiers this one is a Long, so a non-numeric value in the JSON makes
     * Gson throw a JsonSyntaxException while parsing.
     */
    @SerializedName("applicationId")
    @Expose
    private Long applicationId;
    /**
     * Numeric like the flags above, unlike autoRenewing and subIsvalid, which are Booleans.
     */
    @SerializedName("confirmed")
    @Expose
    private Long confirmed;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("packageName")
    @Expose
    private String packageName;
    @SerializedName("oriSubscriptionId")
    @Expose
    private String oriSubscriptionId;
    @SerializedName("sdkChannel")
    @Expose
    private String sdkChannel;
    /**
     * Boolean wrapper: writing if (getAutoRenewing()) unboxes it and throws when the key was
     * absent, while Boolean.TRUE.equals(getAutoRenewing()) treats null as false.
     */
    @SerializedName("autoRenewing")
    @Expose
    private Boolean autoRenewing;
    /**
     * The JSON key keeps this exact lowercase spelling; changing the SerializedName value would
     * stop the field from being filled.
     */
    @SerializedName("subIsvalid")
    @Expose
    private Boolean subIsvalid;
    /**
     * Separate key from orderId; both may be present and neither is derived from the other here.
     */
    @SerializedName("lastOrderId")
    @Expose
    private String lastOrderId;

    /**
     * Hands back the wrapper itself, possibly null, not a primitive.
     */
    public Boolean getAutoRenewing() {
        return autoRenewing;
    }

    /**
     * Accepts null, which clears the value; Gson then leaves the key out when serializing unless
     * serializeNulls is enabled.
     */
    public void setAutoRenewing(Boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public Boolean getSubIsvalid() {
        return subIsvalid;
    }

    public void setSubIsvalid(Boolean subIsvalid) {
        this.subIsvalid = subIsvalid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLastOrderId() {
        return lastOrderId;
    }

    public void setLastOrderId(String lastOrderId) {
        this.lastOrderId = lastOrderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Long getKind() {
        return kind;
    }

    public void setKind(Long kind) {
        this.kind = kind;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(Long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public Long getOriPurchaseTime() {
        return oriPurchaseTime;
    }

    public void setOriPurchaseTime(Long oriPurchaseTime) {
        this.oriPurchaseTime = oriPurchaseTime;
    }

    public Long getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(Long purchaseState) {
        this.purchaseState = purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public Long getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(Long purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public Long getDaysLasted() {
        return daysLasted;
    }

    public void setDaysLasted(Long daysLasted) {
        this.daysLasted = daysLasted;
    }

    public Long getNumOfPeriods() {
        return numOfPeriods;
    }

    public void setNumOfPeriods(Long numOfPeriods) {
        this.numOfPeriods = numOfPeriods;
    }

    public Long getNumOfDiscount() {
        return numOfDiscount;
    }

    public void setNumOfDiscount(Long numOfDiscount) {
        this.numOfDiscount = numOfDiscount;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Long getRetryFlag() {
        return retryFlag;
    }

    public void setRetryFlag(Long retryFlag) {
        this.retryFlag = retryFlag;
    }

    public Long getIntroductoryFlag() {
        return introductoryFlag;
    }

    public void setIntroductoryFlag(Long introductoryFlag) {
        this.introductoryFlag = introductoryFlag;
    }

    public Long getTrialFlag() {
        return trialFlag;
    }

    public void setTrialFlag(Long trialFlag) {
        this.trialFlag = trialFlag;
    }

    public Long getRenewStatus() {
        return renewStatus;
    }

    public void setRenewStatus(Long renewStatus) {
        this.renewStatus = renewStatus;
    }

    public Long getRenewPrice() {
        return renewPrice;
    }

    public void setRenewPrice(Long renewPrice) {
        this.renewPrice = renewPrice;
    }

    public Long getCancelledSubKeepDays() {
        return cancelledSubKeepDays;
    }

    public void setCancelledSubKeepDays(Long cancelledSubKeepDays) {
        this.cancelledSubKeepDays = cancelledSubKeepDays;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public Long getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(Long confirmed) {
        this.confirmed = confirmed;
    }

    public String getOriSubscriptionId() {
        return oriSubscriptionId;
    }

    public void setOriSubscriptionId(String oriSubscriptionId) {
        this.oriSubscriptionId = oriSubscriptionId;
    }

    public String getSdkChannel() {
        return sdkChannel;
    }

    public void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

}
