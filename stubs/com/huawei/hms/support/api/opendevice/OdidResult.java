// Stand-in for Huawei HMS open device id (not served): the id result.
package com.huawei.hms.support.api.opendevice;

import com.huawei.hms.support.api.client.Result;

public class OdidResult extends Result {
    private final String id;

    public OdidResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
