package metrics;

import games.my.mrgs.MRGSDevice;

import org.json.JSONObject;

import http.ApiCache;
import http.ServiceApi;

/**
 * Receives the open UDID for the request started by MetricsSender.reportDeviceInfo.
 */
public final class DeviceInfoCallback implements MRGSDevice.CallbackOpenUDID {

    // region Properties
    public final ServiceApi target;
    // endregion

    // region Constructor
    public DeviceInfoCallback(ApiCache api, final String userId, final String country,
                       final String adId, final String instanceId, final String appsflyerId) {
        this.target = api;
    }
    // endregion

    // region CallbackOpenUDID
    @Override
    public final void result(final String openUDID) {
        ((ApiCache) this.target).getClass();

        new JSONObject();
        // This callback always ends with a NullPointerException.
        throw null;
    }
    // endregion
}
