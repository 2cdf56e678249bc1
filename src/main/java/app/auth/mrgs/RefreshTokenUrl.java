package app.auth.mrgs;

import androidx.compose.foundation.StringConcat;

/**
 * Mrgs Auth controller URL for refresh access by refresh token.
 *
 * @see AccessTokenUrl
 */
public final class RefreshTokenUrl {

	public final String url;

	/**
	 * Builds the refresh token URL.
	 *
	 * @param mrgsId       ID identifying the player
	 * @param refreshToken refresh token string
	 * @param host         host that gave the token
	 * @param dev          adds the developer environment flag to the request
	 */
	public RefreshTokenUrl(String mrgsId, String refreshToken, String host, boolean dev) {
		// Values go in as given, in this order: mrgs_id, refresh_token, the optional dev_env=1
		// flag, then the host part.
		url = String.format("%spub/mygamesauth.php?mrgs_id=%s&refresh_token=%s%s%s",
            "https://".concat("mrgs.my.games/"),
            mrgsId,
            refreshToken,
            dev ? "&dev_env=1" : "",
            StringConcat.concat("&host=", host));
	}
}
