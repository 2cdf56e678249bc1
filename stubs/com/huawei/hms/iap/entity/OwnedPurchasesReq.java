// Stand-in for Huawei in-app purchases (not served): request for owned purchases.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;
    private String continuationToken;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setContinuationToken(String token) {
        this.continuationToken = token;
    }

    public String getContinuationToken() {
        return continuationToken;
    }
}
