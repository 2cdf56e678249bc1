/*
 * Logs the current user out when the API layer reports illegal credentials. Both handlers are
 * synchronized and skip reports from the logout method itself or made without a current access
 * token. a logs out as banned or expired, depending on whether an error body is present. b logs
 * out as deactivated and keeps the old token in a DeactivatedSession on the auth bridge.
 */
package com.vk.auth

import android.content.Context
import android.content.Intent
import bridges.DefaultAuthBridge
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.core.extensions.startActivitySafe
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.core.api.models.BanInfo
import org.json.JSONObject
import session.DeactivatedSession
import superapp.SuperappBridges

class VkDefaultIllegalCredentialsListener(private val context: Context) : com.vk.api.sdk.d_2 {

    private val showBanScreen = false
    private val logoutClient = false
    private val onIllegalCredentialsAction: () -> Unit = {}

    /**
     * The lock keeps concurrent reports from interleaving their bridge writes and logout calls.
     */
    @Synchronized
    override fun a(method: String?, errorJson: JSONObject?, userId: UserId) {
        // Skipping auth.logout keeps a failing logout request from starting another logout.
        if (method in logoutMethods) return

        val token: String? = SuperappBridges.auth().currentAuth().accessToken
        if (token.isNullOrBlank()) return

        var reason = LogoutReason.AT_EXPIRED

        var banInfo: BanInfo? = null
        // Any non-null error body is parsed as ban info and stored on the bridge before logout,
        // and the reason becomes USER_BANNED. A null body keeps AT_EXPIRED.
        if (errorJson != null) {
            banInfo = BanInfo.fromJson(errorJson)
            (SuperappBridges.auth() as DefaultAuthBridge).banInfo = banInfo
            reason = LogoutReason.USER_BANNED
        }

        SuperappBridges.auth().logout(reason)

        if (showBanScreen && banInfo != null) {
            val intent = VkBrowserActivity.create(
                this.context,
                VkAuthBrowserFragment::class.java,
                VkAuthBrowserFragment.BundleFactory.createBanBundle(banInfo)
            ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivitySafe(intent)
        }
        this.onIllegalCredentialsAction.invoke()
    }

    @Synchronized
    override fun b(userId: UserId?, method: String?) {
        if (method in logoutMethods) return

        val token: String? = SuperappBridges.auth().currentAuth().accessToken
        if (token.isNullOrBlank()) return

        SuperappBridges.auth().logout(LogoutReason.USER_DEACTIVATED)
        (SuperappBridges.auth() as DefaultAuthBridge).deactivatedSession = DeactivatedSession(token)
        if (logoutClient) VkClientAuthLib.openPassportWithLogoutOrNeedAuthReason(this.context, token)
        onIllegalCredentialsAction()
    }

    companion object {
        private val logoutMethods: Array<String> = arrayOf("auth.logout")
    }
}
