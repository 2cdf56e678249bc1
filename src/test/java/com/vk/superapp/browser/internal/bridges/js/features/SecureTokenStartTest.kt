/*
 * Puts a VK Pay token in the encrypted store's plain preferences and makes the Robolectric
 * biometric manager report that authentication is possible. It then opens a signed-in mini app and
 * has the page ask for the secure token. Once the bridge call has brought up a biometric prompt,
 * the test makes it succeed. The page's result must then carry the kept token.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.hardware.biometrics.BiometricManager
import com.vk.core.preference.crypto.EncryptedPrefsStore
import com.vk.superapp.browser.ui.MiniAppPage
import com.vk.superapp.browser.ui.bridgeOf
import com.vk.superapp.browser.ui.lastPageEvent
import com.vk.superapp.browser.ui.openSignedIn
import com.vk.superapp.browser.ui.webView
import games.my.cloud.ThisApp
import games.my.cloud.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * The app's start opens the encrypted store that keeps the VK Pay token: after the user's biometric check the page
 * gets the token kept on the device. Own sandbox (one API manager a process).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class, instrumentedPackages = ["com.vk.superapp.browser.internal.bridges.js.features"])
class SecureTokenStartTest {
    @get:Rule
    val page = MiniAppPage()

    @Test
    fun thePageGetsTheKeptTokenAfterTheBiometricCheck() {
        // commit() writes synchronously, so the token is stored before the app opens.
        EncryptedPrefsStore.plain.edit().putString("vk_pay_auth_token", "pay-token-5").commit()
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val webView = openSignedIn(page.server, "pay-user", 65, "Shop").webView()

        bridgeOf(webView).VKWebAppSecureTokenGet("{}")
        // The prompt shows only after the request is handled, so the test idles until one exists.
        // Authenticating earlier would find no session.
        idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()

        assertEquals("pay-token-5", lastPageEvent(webView, "VKWebAppSecureTokenGetResult").getJSONObject("data").getString("token"))
    }
}
