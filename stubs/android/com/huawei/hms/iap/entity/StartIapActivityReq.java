// Stand-in for Huawei HMS IAP: a request for the store's subscription pages.
package com.huawei.hms.iap.entity;

public class StartIapActivityReq {
    private String subscribeProductId;
    private int type;

    public void setSubscribeProductId(String subscribeProductId) {
        this.subscribeProductId = subscribeProductId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
