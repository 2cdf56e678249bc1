/*
 * Runs each bridge call of a signed-in page of app 52 against the local server or the screen the
 * call opens. Each test sets server behaviour through server.api.method or the page rule's answer,
 * then makes the call through bridgeOf. The outcome is read from the page's last event, the
 * activity's started intents, or the checkout's last recorded values. activityOf reaches the
 * hosting activity's shadow through the bridge's host view.
 */
package com.vk.superapp.browser.ui

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.typeCode
import com.vk.auth.validation.fullscreen.success.PhoneValidationSuccessFragment
import com.vk.auth.verification.base.ui.VkCheckEditText
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.vkpay.checkout.VkPayCheckout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import stub.server.ApiMethods

/**
 * A mini app's page calls the bridge (pixels, the pay form, sharing); each call goes to the server or the screen it
 * opens. The API core builds one manager per process, so this runs in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.bridgecalls"])
class VkBrowserBridgeCallsTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server

    private fun openApp(): WebView = openSignedIn(server, "calls-user", 52, "Darts").webView()

    /**
     * Needs the bridge's host to be set and its view to be a VkBrowserFragment; otherwise the !!
     * or the cast throws.
     */
    private fun activityOf(webView: WebView) = shadowOf((bridgeOf(webView).host!!.getView() as VkBrowserFragment).requireActivity())

    @Test
    fun retargetingPixelReachesTheServer() {
        var hit: String? = null
        // Joins pixel_code, event and app_id with slashes so that one string shows all three, and
        // answers 1 for success.
        server.api.method("ads.sendRetargetingPixel") { _, p -> hit = listOf(p["pixel_code"], p["event"], p["app_id"]).joinToString("/"); 1 }
        val webView = openApp()
        bridgeOf(webView).VKWebAppRetargetingPixel("""{"pixel_code": "px-1", "event": "buy"}""")
        assertEquals(true, lastPageEvent(webView, "VKWebAppRetargetingPixelResult").getJSONObject("data").getBoolean("result"))
        // The request holds no app_id, so the bridge must have added the opened app's id, 52.
        assertEquals("px-1/buy/52", hit)
    }

    @Test
    fun refusedConversionHitFailsThePage() {
        // Answers 0 only when conversion_value arrives as the text 2.5. The failure therefore also
        // shows that the number reached the server in that form.
        server.api.method("ads.sendConversionHit") { _, p -> if (p["conversion_value"] == "2.5") 0 else 1 }
        val webView = openApp()
        bridgeOf(webView).VKWebAppConversionHit("""{"pixel_code": "px-2", "conversion_value": 2.5}""")
        val failed = lastPageEvent(webView, "VKWebAppConversionHitFailed").getJSONObject("data")
        assertEquals(VkAppsErrors.Client.UNKNOWN_ERROR.code, failed.getJSONObject("error_data").getInt("error_code"))
    }

    @Test
    fun payFormOpensVkPayForTheAction() {
        val webView = openApp()
        bridgeOf(webView).VKWebAppOpenPayForm("""{"app_id": "7", "action": "pay-to-user", "params": {"amount": 5}}""")
        shadowOf(Looper.getMainLooper()).idle()
        val started = activityOf(webView).nextStartedActivityForResult
        // The pay form opens a browser activity. Its fragment_class extra names the pay fragment,
        // and its args bundle holds the page URL.
        assertEquals(VKPaySuperAppFragment::class.java, started.intent.getSerializableExtra("fragment_class"))
        val url = started.intent.getBundleExtra("args")!!.getString("key_url")!!
        // The action and each params entry go into the encoded hash next to the app id. The url is
        // passed as the failure message.
        assertTrue(url, url.contains("aid%3D7%26action%3Dpay-to-user%26amount%3D5"))
    }

    @Test
    fun payFormWithoutParamsIsRefused() {
        val webView = openApp()
        // Leaving out params gets the call refused with missing-params.
        bridgeOf(webView).VKWebAppOpenPayForm("""{"app_id": "7"}""")
        val failed = lastPageEvent(webView, "VKWebAppOpenPayFormFailed").getJSONObject("data")
        assertEquals(VkAppsErrors.Client.MISSING_PARAMS.code, failed.getJSONObject("error_data").getInt("error_code"))
    }

    @Test
    fun shareOffersTheLinkToOtherApps() {
        val webView = openApp()
        bridgeOf(webView).VKWebAppShare("""{"link": "https://example.org/app52"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // The link is wrapped in a chooser whose inner intent carries it as EXTRA_TEXT.
        val chooser = activityOf(webView).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://example.org/app52", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun openAppStartsTheOtherAppFromTheServer() {
        // Registers app 60 on the server so that the call can find it. The started activity is
        // another browser activity.
        server.api.more.addApp(60, "Golf", "http://127.0.0.1:1/app60")
        val webView = openApp()
        bridgeOf(webView).VKWebAppOpenApp("""{"app_id": 60, "location": "promo"}""")
        assertEquals(true, lastPageEvent(webView, "VKWebAppOpenAppResult").getJSONObject("data").getBoolean("result"))
        assertEquals(VkBrowserActivity::class.java.name, activityOf(webView).nextStartedActivity.component?.className)
    }

    @Test
    fun checkoutGoesToVkPayWithTheOrder() {
        val webView = openApp()
        bridgeOf(webView).VKWebAppVKPayCheckout(
            """{"merchant_id": 9, "merchant_signature": "sig", "order_id": "o-1", "amount": 300, "currency": "RUB"}"""
        )
        // The checkout records the last transaction and merchant it received. Reading them checks
        // how the bridge maps order_id, amount, currency and merchant_id.
        assertEquals("o-1/300/RUB", VkPayCheckout.lastTransaction.let { "${it.orderId}/${it.amount}/${it.currency}" })
        assertEquals(9, VkPayCheckout.lastMerchant.merchantId)
    }

    @Test
    fun checkoutWithoutAmountIsRefused() {
        val webView = openApp()
        // Leaving out amount gives missing-params, whereas an unknown currency in the next test
        // gives invalid-params.
        bridgeOf(webView).VKWebAppVKPayCheckout("""{"merchant_id": 9, "merchant_signature": "sig", "order_id": "o-2", "currency": "RUB"}""")
        val failed = lastPageEvent(webView, "VKWebAppVKPayCheckoutFailed").getJSONObject("data")
        assertEquals(VkAppsErrors.Client.MISSING_PARAMS.code, failed.getJSONObject("error_data").getInt("error_code"))
    }

    @Test
    fun checkoutWithUnknownCurrencyIsRefused() {
        val webView = openApp()
        bridgeOf(webView).VKWebAppVKPayCheckout(
            """{"merchant_id": 9, "merchant_signature": "sig", "order_id": "o-3", "amount": 300, "currency": "XYZ"}"""
        )
        val failed = lastPageEvent(webView, "VKWebAppVKPayCheckoutFailed").getJSONObject("data")
        assertEquals(VkAppsErrors.Client.INVALID_PARAMS.code, failed.getJSONObject("error_data").getInt("error_code"))
    }

    @Test
    fun secureTokenNeedsBiometrics() {
        val webView = openApp()
        // The biometric shadow reports that it cannot authenticate, which the bridge answers as an
        // unsupported platform.
        Shadow.extract<ShadowBiometricManager>(webView.context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        bridgeOf(webView).VKWebAppSecureTokenGet("{}")
        val failed = lastPageEvent(webView, "VKWebAppSecureTokenGetFailed").getJSONObject("data")
        assertEquals(VkAppsErrors.Client.UNSUPPORTED_PLATFORM.code, failed.getJSONObject("error_data").getInt("error_code"))
    }

    @Test
    fun skippedPhoneValidationIsAnswered() {
        // Status 4 from the check ends the call with phone_validated false, without any sheet
        // being pressed.
        server.api.method("auth.validatePhoneCheck") { _, _ -> ApiMethods.map("status", 4, "sid", "s-1") }
        val webView = openApp()
        bridgeOf(webView).VKWebAppValidatePhone("{}")
        assertEquals(false, lastPageEvent(webView, "VKWebAppValidatePhoneResult").getJSONObject("data").getBoolean("phone_validated"))
    }

    @Test
    fun phoneToConfirmIsValidatedAndAnswered() {
        // Status 3 with a phone mask leads to a confirmation sheet. Pressing its positive button
        // starts the auth activity, which asks for the code.
        page.answer("auth.validatePhoneCheck") { _, _ -> ApiMethods.map("status", 3, "phone_mask", "+7 *** ** 12", "sid", "s-3") }
        val activity = openSignedIn(server, "calls-user", 52, "Darts")
        val webView = activity.webView()
        bridgeOf(webView).VKWebAppValidatePhone("{}")
        // Notes the code on record before the sheet is pressed, so that the wait below can tell
        // when a new code has been sent.
        val before = server.api.lastCode()
        sheet(activity, R.id.positive_button).performClick()
        val host = Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Both conditions must hold before typing: there is a fresh code to type and an enabled
        // field to take it.
        idleUntil { server.api.lastCode() != before && host.findViewById<VkCheckEditText>(R.id.vk_check_code).isEnabled }
        typeCode(host, server.api.lastCode())
        idleUntil { host.supportFragmentManager.fragments.singleOrNull() is PhoneValidationSuccessFragment }
        // Pressing the success screen's action button returns to the page with phone_validated
        // true.
        host.findViewById<TextView>(R.id.phone_validation_action_button).performClick()
        assertEquals(true, lastPageEvent(webView, "VKWebAppValidatePhoneResult").getJSONObject("data").getBoolean("phone_validated"))
    }
}
