/*
 * Stores the refresh token, the access token and the access token expiry in the private
 * "authPrefs" file. The token setters remove their key on null, while the expiry uses 0 to mean
 * unset.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class SharedPrefsAuthStorage(context: Context) : AuthStorage {

    private val prefs: SharedPreferences = context.getSharedPreferences(
        "authPrefs",
        Context.MODE_PRIVATE
    )

    override var refreshToken: String?
        get() = prefs.getString(KEY_REFRESH_TOKEN, null)
        set(value) = prefs.putStringOrRemove(KEY_REFRESH_TOKEN, value)


    /**
     * Setting null writes 0 rather than removing the key, and reading maps 0 back to null. A real
     * expiry of 0 therefore cannot be told apart from no expiry.
     */
    override var accessTokenExpiry: Long?
        get() = prefs.getLong(KEY_ACCESS_TOKEN_EXPIRED, 0L).takeIf { it != 0L }
        set(value) {
            prefs.edit {
                putLong(KEY_ACCESS_TOKEN_EXPIRED, value ?: 0L)
            }
        }

    override var accessToken: String?
        get() = prefs.getString(KEY_ACCESS_TOKEN, null)
        set(value) = prefs.putStringOrRemove(KEY_ACCESS_TOKEN, value)


    /**
     * An empty stored token counts as missing, the same as null.
     */
    override fun hasAccessToken(): Boolean = !accessToken.isNullOrEmpty()

    /**
     * Removes every key in the file, so both tokens and the expiry are cleared together.
     */
    override fun clear() {
        prefs.edit {
            clear()
        }
    }

    private companion object {

        private const val KEY_REFRESH_TOKEN: String = "KEY_REFRESH_TOKEN"
        private const val KEY_ACCESS_TOKEN_EXPIRED: String = "KEY_ACCESS_TOKEN_EXPIRED"
        private const val KEY_ACCESS_TOKEN: String = "KEY_ACCESS_TOKEN"
    }
}
