// Stand-in for Huawei HMS IAP: a purchase, read from its JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String jsonPurchaseData) throws JSONException {
        json = new JSONObject(jsonPurchaseData);
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getPayOrderId() {
        return json.optString("payOrderId");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState");
    }
}
