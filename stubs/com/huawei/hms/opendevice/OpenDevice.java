// Stand-in for Huawei HMS open device id (not served): gives the client.
package com.huawei.hms.opendevice;

import android.content.Context;

public final class OpenDevice {
    private OpenDevice() {
    }

    public static OpenDeviceClient getOpenDeviceClient(Context context) {
        return new OpenDeviceClient();
    }
}
