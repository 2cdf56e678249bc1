// Stand-in for Huawei in-app purchases (not served): request to open the store's subscription screen.
package com.huawei.hms.iap.entity;

public class StartIapActivityReq {
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
