package games.my.cloud.remotedata.dto;

import com.squareup.moshi.Json;

/**
 * Tokens handed out for a sign-in code or a refresh token; expiresIn is in seconds.
 */
public final class AccessTokenResponse {
    @Json(name = "access_token")
    public String accessToken;
    @Json(name = "refresh_token")
    public String refreshToken;
    @Json(name = "expires_in")
    public Long expiresIn;
}
