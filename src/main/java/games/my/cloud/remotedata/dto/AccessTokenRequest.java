package games.my.cloud.remotedata.dto;

import com.squareup.moshi.Json;

/**
 * Request body. Exchanges a sign-in code for tokens.
 */
public final class AccessTokenRequest {
    @Json(name = "code")
    public final String code;

    public AccessTokenRequest(String code) {
        this.code = code;
    }
}
