// Stand-in for Huawei HMS IAP: the answer to a consumption.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
    private int returnCode;

    public int getReturnCode() {
        return returnCode;
    }
}
