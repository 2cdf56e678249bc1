// Stand-in for Huawei HMS open device id (not served): there are no HMS services on this device, so
// the id request fails.
package com.huawei.hms.opendevice;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.api.opendevice.OdidResult;

public class OpenDeviceClient {
    public Task<OdidResult> getOdid() {
        return Task.failure(new IllegalStateException("HMS Core is not available"));
    }
}
