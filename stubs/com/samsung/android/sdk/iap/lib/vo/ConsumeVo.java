// Stand-in for the Samsung in-app purchase library (not served): an item of a store answer.
package com.samsung.android.sdk.iap.lib.vo;

public class ConsumeVo {
    private final String itemId;
    private final String jsonString;

    public ConsumeVo(String itemId, String jsonString) {
        this.itemId = itemId;
        this.jsonString = jsonString;
    }

    public String getItemId() {
        return itemId;
    }

    public String getJsonString() {
        return jsonString;
    }
}
