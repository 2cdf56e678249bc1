// Stand-in for Huawei in-app purchases (not served): one product.
package com.huawei.hms.iap.entity;

/**
 * Without setters, every product here stays blank with a zero price; HMS fills these fields from
 * the store.
 */
public class ProductInfo {
    private String productId = "";
    private String productName = "";
    private String productDesc = "";
    private String price = "";
    private long microsPrice;
    private String currency = "";
    private int priceType;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getPrice() {
        return price;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public int getPriceType() {
        return priceType;
    }
}
