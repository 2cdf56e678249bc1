package games.my.cloud.remotedata.dto;

import com.squareup.moshi.Json;

/**
 * Request body. Confirms a TV sign-in code for the signed-in account.
 */
public final class AuthTVApiRequest {
    @Json(name = "code")
    public final String code;

    public AuthTVApiRequest(String code) {
        this.code = code;
    }
}
