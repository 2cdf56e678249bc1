package app.bridge2

import com.vk.auth.main.VkClientAuthLib
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.core.utils.WebLogger
import session.PermissionConfig

/**
 * WebView auth / session bridge.
 */
interface AuthBridge {
    /**
     * Receives current auth session, which is used in the app.
     */
    fun getAuth(): PermissionConfig {
        WebLogger.a("DefaultVkConnectAuthBridge.getAuth was called.")
        val data = VkClientAuthLib.c()
        // With no session, a placeholder is returned: app id 0, expiry 0, user id -1, an empty
        // token and no secret. Callers can detect that no one is signed in from these values.
        return if (data == null) {
            PermissionConfig(0, 0L, UserId(-1L), "", null)
        } else {
            PermissionConfig(data.appId, data.expiresAt, data.userId, data.accessToken, data.secret)
        }
    }

    /** The current session (the name the illegal-credentials listener reads it by). */
    fun currentAuth(): PermissionConfig = getAuth()

    /** The current session (the name the commands read it by). */
    fun getAuthInfo(): PermissionConfig = getAuth()

    /** Whether someone is signed in: the session has a token (the placeholder of [getAuth] has none). */
    fun isAuthorized(): Boolean = getAuth().accessToken.isNotEmpty()

    /** The same check under the name the shortcut and login-confirmation screens use (SessionState has its own). */
    fun hasAccessToken(): Boolean = isAuthorized()

    /**
     * Logs out of the current session.
     */
    fun logout(reason: LogoutReason?) {
        // The current session is read before logging out
        getAuth().userId
        // A null reason is passed through unchanged.
        VkClientAuthLib.n(reason)
    }

    object AuthBridgeUtils {
        /** The current session of [bridge]. */
        @JvmStatic
        fun getAuth(bridge: AuthBridge): PermissionConfig = bridge.getAuth()
    }
}
