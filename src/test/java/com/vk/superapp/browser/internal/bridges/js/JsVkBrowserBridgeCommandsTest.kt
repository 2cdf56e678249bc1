/*
 * Opens a VkBrowserActivity for a mini app marked isBlocked and calls two bridge methods on its
 * web view: VKWebAppVmojiUploadPhoto and VKWebAppSetNftAvatar. Each is expected to answer with its
 * Failed event and the ACCESS_DENIED client error. The vmoji call must still appear among the
 * presenter's analytics events, so it is counted before the refusal.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.browser.ui.bridgeOf
import com.vk.superapp.browser.ui.lastPageEvent
import com.vk.superapp.core.errors.VkAppsErrors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The page's calls that the bridge hands to a screen command; a blocked app is refused before the command. */
@RunWith(RobolectricTestRunner::class)
class JsVkBrowserBridgeCommandsTest {
    /**
     * The activity is built through setup so that its fragment exists with a web view. single()
     * throws unless the activity holds exactly one fragment, and the cast fails unless that
     * fragment is a VkBrowserFragment.
     */
    private fun openBlockedApp(): VkBrowserFragment {
        val app = WebApiApplication(id = 57, title = "Chess", icon = WebImage(emptyList()), webViewUrl = "http://127.0.0.1:1/app57", isBlocked = true)
        val intent = VkBrowserActivity.createIntent(RuntimeEnvironment.getApplication(), app, null)
        return Robolectric.buildActivity(VkBrowserActivity::class.java, intent).setup().get().supportFragmentManager.fragments.single() as VkBrowserFragment
    }

    /**
     * Reads the numeric error_code nested at data.error_data of a Failed event.
     */
    private fun errorCode(event: org.json.JSONObject) = event.getJSONObject("data").getJSONObject("error_data").getInt("error_code")

    @Test
    fun vmojiPhotoCallIsCountedAndRefusedForABlockedApp() {
        val fragment = openBlockedApp()
        val webView = fragment.browserView.webView!!
        bridgeOf(webView).VKWebAppVmojiUploadPhoto("{}")

        assertEquals(VkAppsErrors.Client.ACCESS_DENIED.code, errorCode(lastPageEvent(webView, "VKWebAppVmojiUploadPhotoFailed")))
        assertTrue("VKWebAppVmojiUploadPhoto" in fragment.presenter!!.getAnalytics()!!.events)
    }

    @Test
    fun nftAvatarCallIsRefusedForABlockedApp() {
        val webView = openBlockedApp().browserView.webView!!
        bridgeOf(webView).VKWebAppSetNftAvatar("""{"nft_id":"1"}""")

        assertEquals(VkAppsErrors.Client.ACCESS_DENIED.code, errorCode(lastPageEvent(webView, "VKWebAppSetNftAvatarFailed")))
    }
}
