// Stand-in for Huawei in-app purchases (not served): owned purchases.
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each signature here is an empty string and no continuation token ever comes, unlike HMS, which
 * returns the store's signatures.
 */
public class OwnedPurchasesResult {
    private final List<String> data;

    public OwnedPurchasesResult(List<String> data) {
        this.data = new ArrayList<>(data);
    }

    public List<String> getInAppPurchaseDataList() {
        return data;
    }

    public List<String> getInAppSignature() {
        List<String> signatures = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            signatures.add("");
        }
        return signatures;
    }

    public String getContinuationToken() {
        return null;
    }
}
