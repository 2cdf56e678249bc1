/*
 * Opens mini app 51 in a browser activity against the shared server and sends VKWebAppGetGeodata
 * through its bridge. Before that, signInWithScopes creates a fresh account, registers its session
 * and grants app 51 the named scopes. The answer helper polls the main looper for the page's
 * event. When given a location fix, it feeds that fix to the Robolectric location manager on every
 * round. The tests cover granted system permissions with a fix, a permission refused in the system
 * dialog, and location services turned off.
 */
package com.vk.superapp.browser.internal.commands

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.vk.api.sdk.VK
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.StubServer

/** A mini app's page asks for the user's location (VKWebAppGetGeodata) through its screen's geo command. */
@RunWith(RobolectricTestRunner::class)
class VkUiGetGeoCommandTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = StubServer.shared()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private fun signInWithScopes(vararg scopes: String) {
        startSdk()
        val account = server.api.addAccount("geo-user-" + System.nanoTime(), "pw", "Ann", "Lee")
        val token = server.api.issueToken(account)
        val session = c_2(0, System.currentTimeMillis(), UserId(account.id), token, null)
        VK.initialize(app)
        VK.f(session.a_5, token, null, 0, session.e)
        SuperappApiCore.getApiManager().d().h(listOf(session))
        // Scopes are stored as "accountId:51:scope" strings, which ties each one to the app that
        // openApp opens.
        server.api.more.permissions += scopes.map { "${account.id}:51:$it" }
    }

    private fun openApp(): WebView {
        val webApp = WebApiApplication(id = 51, title = "Map", icon = WebImage(emptyList()), webViewUrl = "http://127.0.0.1:8080/app51")
        val intent = VkBrowserActivity.createIntent(app, webApp, null)
        val activity = Robolectric.buildActivity(VkBrowserActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as VkBrowserFragment
        return fragment.browserView.webView!!
    }

    private fun bridgeOf(webView: WebView) = shadowOf(webView).getJavascriptInterface("AndroidBridge") as JsVkBrowserBridge

    /** Idles until the page got an answer, feeding [fix] to the location listeners meanwhile. */
    private fun answer(webView: WebView, fix: Location?): JSONObject {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            // The fix is fed on every round, so a listener that registers only after the request
            // is handled still receives one.
            fix?.let { shadowOf(locationManager).simulateLocation(it) }
            shadowOf(Looper.getMainLooper()).idle()
            val script = shadowOf(webView).lastEvaluatedJavascript
            if (script != null && "GetGeodata" in script) {
                // The same parsing as in the client bridge test: take the JSON after
                // "'VKWebAppEvent', " and drop the trailing "));". Its "detail" holds the type and
                // data.
                return JSONObject(script.substringAfter("'VKWebAppEvent', ").removeSuffix("));")).getJSONObject("detail")
            }
            Thread.sleep(20)
        }
        throw AssertionError("the page got no answer")
    }

    @After
    fun signOut() {
        VK.c.a()
    }

    @Test
    fun appWithGeoScopeGetsTheDevicesLocation() {
        signInWithScopes("geo_data")
        // Both location permissions are granted up front, so this test has no system dialog to
        // answer.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val webView = openApp()

        bridgeOf(webView).VKWebAppGetGeodata("""{"wait_for_result":true}""")
        // A network-provider fix at 55.75, 37.62 with 20 m accuracy. The page's lat and long must
        // match it within 0.001.
        val fix = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 55.75; longitude = 37.62; accuracy = 20f }
        val event = answer(webView, fix)

        assertEquals("VKWebAppGetGeodataResult", event.getString("type"))
        val data = event.getJSONObject("data")
        assertEquals(true, data.getBoolean("available"))
        assertEquals(55.75, data.getDouble("lat"), 0.001)
        assertEquals(37.62, data.getDouble("long"), 0.001)
    }

    @Test
    fun userRefusingTheSystemPermissionDeniesTheCall() {
        signInWithScopes("geo_data")
        val webView = openApp()

        bridgeOf(webView).VKWebAppGetGeodata("{}")
        // With no location permission granted, the request brings up an alert dialog. Idling first
        // lets that dialog show before its negative button is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // No fix is passed, because the answer comes from the refusal alone.
        val event = answer(webView, null)

        assertEquals("VKWebAppGetGeodataFailed", event.getString("type"))
        assertEquals(VkAppsErrors.Client.USER_DENIED.code, event.getJSONObject("data").getJSONObject("error_data").getInt("error_code"))
    }

    @Test
    fun locationServicesOffAnswerUnavailable() {
        signInWithScopes("geo_data")
        // With location services off, the page gets a normal result with available set to false
        // rather than a failure event.
        shadowOf(locationManager).setLocationEnabled(false)
        val webView = openApp()

        bridgeOf(webView).VKWebAppGetGeodata("{}")
        val event = answer(webView, null)

        assertEquals("VKWebAppGetGeodataResult", event.getString("type"))
        assertEquals(false, event.getJSONObject("data").getBoolean("available"))
    }
}
