/*
 * Exercises bridge calls on a browser fragment that is opened on a local page without sign-in.
 * openBrowser builds the activity from VkBrowserActivity.createIntent and returns its web view.
 * Each test calls bridge methods and reads the last event sent to the page. Custom messages are
 * dispatched through JsFeatureRegistry's handler map, which tearDown clears. Other tests cover the
 * accelerometer's sensor and rate checks and the native-payment check.
 */
package com.vk.superapp.browser.ui

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.vk.superapp.browser.internal.bridges.js.features.JsFeatureRegistry
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject
import org.junit.After
import app.ui.util.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class VkBrowserActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val pageUrl = "http://127.0.0.1:8080/app51"

    @After
    fun tearDown() {
        // The handler map belongs to the registry, not to the test instance. Without this clear,
        // entries added in one test would stay for later tests in the same sandbox.
        JsFeatureRegistry.handlers.clear()
    }

    private fun openBrowser(): WebView {
        val intent = VkBrowserActivity.createIntent(context, VkBrowserFragment::class.java, VkBrowserFragment.createArgs(pageUrl))
        val activity = Robolectric.buildActivity(VkBrowserActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as VkBrowserFragment
        return fragment.browserView.webView!!
    }

    @Test
    fun opensPageAndAnswersCustomMessage() {
        // The handler receives the message's payload object, and the JSON it returns becomes the
        // data of the result event. So text "hi" comes back as echo "hi".
        JsFeatureRegistry.handlers["echo"] = { p1: JSONObject? -> JSONObject().put("echo", p1!!.getString("text")) }
        val webView = openBrowser()
        assertEquals(pageUrl, shadowOf(webView).lastLoadedUrl)

        bridgeOf(webView).VKWebAppSendCustomMessage("""{"action":"echo","payload":{"text":"hi"}}""")

        // The name passed is the call's name, not the result's, and the type field then tells
        // which answer arrived.
        val event = lastPageEvent(webView, "VKWebAppSendCustomMessage")
        assertEquals("VKWebAppSendCustomMessageResult", event.getString("type"))
        assertEquals("hi", event.getJSONObject("data").getString("echo"))
    }

    @Test
    fun unknownActionAndBadJsonAnswerFailed() {
        val webView = openBrowser()
        val bridge = bridgeOf(webView)

        bridge.VKWebAppSendCustomMessage("""{"action":"nothing"}""")
        var event = lastPageEvent(webView, "VKWebAppSendCustomMessage")
        assertEquals("VKWebAppSendCustomMessageFailed", event.getString("type"))
        assertEquals("client_error", event.getJSONObject("data").getString("error_type"))
        // An unknown action gives client_error with code 6. Text that is not JSON, below, gives
        // code 5.
        assertEquals(6, event.getJSONObject("data").getJSONObject("error_data").getInt("error_code"))

        bridge.VKWebAppSendCustomMessage("not json")
        event = lastPageEvent(webView, "VKWebAppSendCustomMessage")
        assertEquals("VKWebAppSendCustomMessageFailed", event.getString("type"))
        assertEquals(5, event.getJSONObject("data").getJSONObject("error_data").getInt("error_code"))
    }

    @Test
    fun accelerometerChecksSensorAndRate() {
        val webView = openBrowser()
        val bridge = bridgeOf(webView)

        // No accelerometer is registered yet, so the first start fails as unsupported.
        bridge.VKWebAppAccelerometerStart("{}")
        assertEquals(VkAppsErrors.Client.UNSUPPORTED_PLATFORM.code, errorCode(lastPageEvent(webView, "VKWebAppAccelerometerStart")))

        val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        // Once a sensor exists, the rate decides the outcome: 5 is refused as invalid, while 100
        // starts.
        bridge.VKWebAppAccelerometerStart("""{"refresh_rate":5}""")
        assertEquals(VkAppsErrors.Client.INVALID_PARAMS.code, errorCode(lastPageEvent(webView, "VKWebAppAccelerometerStart")))

        bridge.VKWebAppAccelerometerStart("""{"refresh_rate":100}""")
        val event = lastPageEvent(webView, "VKWebAppAccelerometerStart")
        assertEquals("VKWebAppAccelerometerStartResult", event.getString("type"))
        assertTrue(event.getJSONObject("data").getBoolean("result"))
    }

    private fun errorCode(event: JSONObject) = event.getJSONObject("data").getJSONObject("error_data").getInt("error_code")

    @Test
    fun nativePaymentCheckIsUnsupportedWithoutPaymentsBridgeElseAnswersFalse() {
        val webView = openBrowser()
        val bridge = bridgeOf(webView)
        bridge.VKWebAppIsNativePaymentEnabled("{}")
        assertEquals(VkAppsErrors.Client.UNSUPPORTED_PLATFORM.code, errorCode(lastPageEvent(webView, "VKWebAppIsNativePaymentEnabled")))

        // With both the fragment's payments bridge and the locator's transactions bridge set, the
        // check answers with a result instead of unsupported. With these plain objects that result
        // is false.
        bridge.paymentsBridge = Any()
        ServiceLocator.superappGooglePayTransactionsBridge = Any()
        bridge.VKWebAppIsNativePaymentEnabled("{}")
        // The answer is made on the io thread and sent from the main thread.
        val event = lastPageEvent(webView, "VKWebAppIsNativePaymentEnabledResult")
        assertEquals("VKWebAppIsNativePaymentEnabledResult", event.getString("type"))
        assertFalse(event.getJSONObject("data").getBoolean("result"))
    }
}
