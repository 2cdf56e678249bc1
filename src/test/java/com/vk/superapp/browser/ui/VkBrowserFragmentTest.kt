/*
 * Opens VkBrowserActivity for an app built per test and reaches into its single VkBrowserFragment
 * to drive the JS bridge registered on the web view. The tests follow a bridge call from the page
 * to the presenter and back to the page as an event. An empty SetLocation is refused for missing
 * params and appears in the host's analytics events. A blocked app's call is refused with access
 * denied. A flashlight call succeeds once the camera permission is granted.
 */
package com.vk.superapp.browser.ui

import android.content.Context
import android.webkit.WebView
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A mini app's screen: the fragment is the app's view and its presenter the host the JS bridge answers for. */
@RunWith(RobolectricTestRunner::class)
class VkBrowserFragmentTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val pageUrl = "http://127.0.0.1:8080/app51"

    /**
     * setup() runs the activity up to the resumed state, so the fragment and its web view exist on
     * return; single() fails the test if the activity holds no fragment or more than one.
     */
    private fun openApp(blocked: Boolean): VkBrowserFragment {
        val app = WebApiApplication(id = 51, title = "Chess", icon = WebImage(emptyList()), webViewUrl = pageUrl, isBlocked = blocked)
        val intent = VkBrowserActivity.createIntent(context, app, null)
        val activity = Robolectric.buildActivity(VkBrowserActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.fragments.single() as VkBrowserFragment
    }

    /**
     * Failure events carry their code under data.error_data.error_code.
     */
    private fun errorCode(event: JSONObject) = event.getJSONObject("data").getJSONObject("error_data").getInt("error_code")

    @Test
    fun appPageOpensWithItsPresenterAsTheBridgeHost() {
        val fragment = openApp(blocked = false)
        val webView = fragment.browserView.webView!!
        assertEquals(pageUrl, shadowOf(webView).lastLoadedUrl)
        val presenter = fragment.presenter!!
        val bridge = bridgeOf(webView)
        assertSame(presenter, bridge.host)
        assertSame(fragment, presenter.getView())
        assertEquals(51L, presenter.getAppId())

        bridge.VKWebAppSetLocation("{}")
        // The empty JSON has no location, so the answer is the missing-params error rather than
        // the access-denied error of the blocked test.
        assertEquals(VkAppsErrors.Client.MISSING_PARAMS.code, errorCode(lastPageEvent(webView, "VKWebAppSetLocation")))
        // The host's analytics counted the call.
        assertTrue(presenter.getAnalytics()!!.events.toString(), "VKWebAppSetLocation" in presenter.getAnalytics()!!.events)

        fragment.browserView.onPageLoaded(pageUrl)
        assertTrue(presenter.isLoaded())
    }

    @Test
    fun blockedAppIsDeniedByItsHost() {
        val fragment = openApp(blocked = true)
        val webView = fragment.browserView.webView!!
        // The location is present here, so the access-denied code can only come from the app being
        // blocked.
        bridgeOf(webView).VKWebAppSetLocation("""{"location":"x"}""")
        val event = lastPageEvent(webView, "VKWebAppSetLocation")
        assertEquals("VKWebAppSetLocationFailed", event.getString("type"))
        assertEquals(VkAppsErrors.Client.ACCESS_DENIED.code, errorCode(event))
    }

    @Test
    fun flashlightIsSetAndThePageIsAnswered() {
        val fragment = openApp(blocked = false)
        // Granted before the bridge call, so the call is expected to end in the result event
        // checked below.
        shadowOf(fragment.requireActivity().application).grantPermissions(android.Manifest.permission.CAMERA)
        val webView = fragment.browserView.webView!!
        bridgeOf(webView).VKWebAppFlashSetLevel("""{"level": 1}""")
        val event = lastPageEvent(webView, "VKWebAppFlashSetLevel")
        assertEquals("VKWebAppFlashSetLevelResult", event.getString("type"))
        assertTrue(event.getJSONObject("data").getBoolean("result"))
    }
}
