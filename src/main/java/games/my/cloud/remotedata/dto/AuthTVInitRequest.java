package games.my.cloud.remotedata.dto;

import com.squareup.moshi.Json;

/**
 * Request body. Starts the TV sign-in for a device.
 */
public final class AuthTVInitRequest {
    @Json(name = "device_id")
    public final String deviceId;

    public AuthTVInitRequest(String deviceId) {
        this.deviceId = deviceId;
    }
}
