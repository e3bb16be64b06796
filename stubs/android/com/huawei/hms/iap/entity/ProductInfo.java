// Stand-in for Huawei HMS IAP: a product's details.
package com.huawei.hms.iap.entity;

/**
 * Nothing sets these fields, so each getter returns null; the library fills them from the store.
 */
public class ProductInfo {
    private String productId;
    private String price;
    private String productName;
    private String productDesc;

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }
}
