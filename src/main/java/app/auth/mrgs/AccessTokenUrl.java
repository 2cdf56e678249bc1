package app.auth.mrgs;

import androidx.compose.foundation.StringConcat;

/**
 * Mrgs Auth controller URL for refresh token by access token.
 *
 * @see RefreshTokenUrl
 */
public final class AccessTokenUrl {

	public final String url;

	/**
	 * @param mrgsId      ID identifying the player
	 * @param accessToken access token
	 * @param host        host that gave the token
	 * @param dev         adds the developer environment flag to the request
	 */
	public AccessTokenUrl(String mrgsId, String accessToken, String host, boolean dev) {
		// Same layout as RefreshTokenUrl but with access_token; when dev is false the dev_env flag
		// is left out entirely.
		url = String.format("%spub/mygamesauth.php?mrgs_id=%s&access_token=%s%s%s",
            "https://".concat("mrgs.my.games/"),
            mrgsId, accessToken,
            dev ? "&dev_env=1" : "",
            StringConcat.concat("&host=", host));
	}
}
