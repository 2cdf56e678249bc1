/*
 * Covers the VK provider-app path of the OAuth host. handleOAuthService(VK) with an OpenProvider
 * start argument starts the host, which opens the named app for result. The extras the app returns
 * pass through the SilentTokenProvider given to startAuthLib. That provider records the
 * SilentAuthInfo it receives and returns a fixed token and user id, and the library then reports
 * the sign-in through onAuthResult. A cancelled result must instead reach onOAuthResult as an
 * Error, with no sign-in.
 */
package com.vk.auth.oauth

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.vk.auth.SavedAuthLib
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.SilentTokenProvider
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.auth.startAuthLib
import com.vk.silentauth.SilentAuthInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Signing in through the VK provider app: the OAuth host opens the app, and the account it hands back signs in. */
@RunWith(RobolectricTestRunner::class)
class VkSignInStrategyTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val saved = SavedAuthLib()
    /**
     * These three are set by the stub provider and by the callbacks. A null value means that step
     * never happened.
     */
    private var exchanged: SilentAuthInfo? = null
    private var signedIn: AuthResult? = null
    private var oauthResult: OAuthResult? = null
    private val callback = object : AuthFlowCallbacks {
        override fun onAuthResult(authResult: AuthResult) {
            signedIn = authResult
        }

        override fun onOAuthResult(oAuthResult: OAuthResult) {
            oauthResult = oAuthResult
        }
    }

    @Before
    fun start() {
        startAuthLib(app, "oauth.example", object : SilentTokenProvider {
            override fun getSilentToken(silentAuthInfo: SilentAuthInfo, authSource: SilentAuthSource): SilentTokenProvider.SilentTokenResult {
                exchanged = silentAuthInfo
                // The test expects "vk-access-42" and 42 later as the signed-in access token and
                // user id.
                return SilentTokenProvider.SilentTokenResult.Success("vk-access-42", 42)
            }
        })
        AuthLib.addCallback(callback)
    }

    @After
    fun restore() {
        AuthLib.removeCallback(callback)
        saved.restore()
    }

    /** Starts the VK sign-in as the external-auth delegate does; gives the host and the provider app's intent. */
    private fun openProviderApp(): Pair<VkClientAuthActivity.OauthActivity, Intent> {
        // The start argument travels in the Bundle under vk_start_arg. OpenProvider names the
        // package whose app handles the sign-in.
        VkClientAuthLib.handleOAuthService(VkOAuthService.VK, Bundle().apply {
            putParcelable("vk_start_arg", VkExternalAuthStartArgument.OpenProvider("com.example.vkapp"))
        })
        val hostIntent = shadowOf(app).nextStartedActivity
        val host = Robolectric.buildActivity(VkClientAuthActivity.OauthActivity::class.java, hostIntent).setup().get()
        val providerIntent = shadowOf(host).nextStartedActivityForResult.intent
        return host to providerIntent
    }

    @Test
    fun accountTheProviderAppHandsBackSignsIn() {
        val (host, providerIntent) = openProviderApp()
        assertEquals(Intent.ACTION_VIEW, providerIntent.action)
        // The URI is built from the package: the prefix vkauth- plus com.example.vkapp gives the
        // scheme vkauth-com.example.vkapp with host authorize. The intent is also limited to that
        // package.
        assertEquals("vkauth-com.example.vkapp://authorize", providerIntent.data.toString())
        assertEquals("com.example.vkapp", providerIntent.`package`)

        // The extras act as the provider app's answer: user id 42, uuid, silent token and names.
        shadowOf(host).receiveResult(providerIntent, Activity.RESULT_OK, Intent()
            .putExtra("user_id", 42L).putExtra("uuid", "uuid-42").putExtra("token", "silent-42")
            .putExtra("first_name", "Ann").putExtra("last_name", "Lee"))
        // The token exchange and the sign-in are not finished when receiveResult returns. The main
        // looper is therefore idled every 20 ms until signedIn is set or 10 s pass.
        val until = System.currentTimeMillis() + 10_000
        while (signedIn == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(host.isFinishing)
        // The silent token and uuid from the extras must be what reached getSilentToken. The
        // sign-in must carry the token and id that the provider returned.
        assertEquals("silent-42", exchanged!!.token)
        assertEquals("uuid-42", exchanged!!.uuid)
        assertEquals("vk-access-42", signedIn!!.accessToken)
        assertEquals(42L, signedIn!!.userId.value)
    }

    @Test
    fun cancelledSignInIsReportedAsAnOAuthError() {
        val (host, providerIntent) = openProviderApp()

        // On the cancel path, the result is checked after a single idle of the main looper.
        shadowOf(host).receiveResult(providerIntent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(host.isFinishing)
        assertTrue(oauthResult is OAuthResult.Error)
        // signedIn stays null, so a cancel never produces a sign-in.
        assertEquals(null, signedIn)
    }
}
