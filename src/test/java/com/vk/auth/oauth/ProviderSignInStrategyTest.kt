/*
 * Exercises the OAuth host activity for browser-based providers. The auth library starts with OK,
 * MAILRU and ESIA enabled, and handleOAuthService starts the host on the application. The host is
 * built from that intent, and the provider page it launched for result is then answered. A
 * FlowResults callback collects the resulting OAuthResult values in its oauth list. Teardown
 * removes the callback, resets the funnel tracker and then calls restore on the SavedAuthLib
 * created with the test.
 */
package com.vk.auth.oauth

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.vk.auth.FlowResults
import com.vk.auth.SavedAuthLib
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SilentTokenProvider
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.startAuthLib
import com.vk.registration.funnels.RegistrationFunnelsTracker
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

/** Signing in through OK, Mail.ru and ESIA: the OAuth host opens the provider's page, and its answer goes to the flow callbacks. */
@RunWith(RobolectricTestRunner::class)
class ProviderSignInStrategyTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val saved = SavedAuthLib()
    private val callback = FlowResults()
    /**
     * results is the list inside the callback, so it fills as the host reports and needs no
     * separate wiring.
     */
    private val results = callback.oauth

    @Before
    fun start() {
        startAuthLib(
            app, "oauth.example", SilentTokenProvider.UnsupportedProviderHolder.UNSUPPORTED,
            listOf(VkOAuthService.OK, VkOAuthService.MAILRU, VkOAuthService.ESIA)
        )
        AuthLib.addCallback(callback)
    }

    @After
    fun restore() {
        AuthLib.removeCallback(callback)
        RegistrationFunnelsTracker.reset()
        saved.restore()
    }

    /** Starts [service]'s sign-in as the login screen's buttons do; the provider's page answers with [answer]. */
    private fun signIn(service: VkOAuthService, resultCode: Int, answer: Intent?): VkClientAuthActivity.OauthActivity {
        VkClientAuthLib.handleOAuthService(service, null)
        // The host is built from the intent the library started on the application. setup runs it
        // through its lifecycle, and the next line reads the page it launched for result.
        val host = Robolectric.buildActivity(VkClientAuthActivity.OauthActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val page = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_VIEW, page.action)
        // receiveResult hands resultCode and answer back to the host as the page's result, as if
        // the page had closed.
        shadowOf(host).receiveResult(page, resultCode, answer)
        return host
    }

    @Test
    fun okCodeSignsIn() {
        // A RESULT_OK answer with a code extra yields Success with that code and the OK service,
        // and the host finishes.
        val host = signIn(VkOAuthService.OK, Activity.RESULT_OK, Intent().putExtra("code", "ok-code"))
        assertTrue(host.isFinishing)
        assertEquals(listOf(OAuthResult.Success(VkOAuthService.OK, "ok-code")), results)
    }

    @Test
    fun mailCodeSignsIn() {
        signIn(VkOAuthService.MAILRU, Activity.RESULT_OK, Intent().putExtra("code", "mail-code"))
        assertEquals(listOf(OAuthResult.Success(VkOAuthService.MAILRU, "mail-code")), results)
    }

    @Test
    fun esiaRefusalIsAnError() {
        val host = signIn(VkOAuthService.ESIA, Activity.RESULT_CANCELED, null)
        assertTrue(host.isFinishing)
        // A cancelled page with no data yields Error for ESIA, carrying the generic
        // vk_common_error text, and the host still finishes.
        assertEquals(listOf(OAuthResult.Error(VkOAuthService.ESIA, app.getString(games.my.cloud.tv.R.string.vk_common_error))), results)
    }
}
