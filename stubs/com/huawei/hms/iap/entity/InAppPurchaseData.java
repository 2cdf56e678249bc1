// Stand-in for Huawei in-app purchases (not served): purchase data read from its JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    public static final int PURCHASED = 0;
    public static final int CANCELED = 1;
    public static final int REFUNDED = 2;

    private final JSONObject json;

    public InAppPurchaseData(String data) throws JSONException {
        this.json = new JSONObject(data);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", -1);
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getOrderID() {
        return json.optString("orderId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }
}
