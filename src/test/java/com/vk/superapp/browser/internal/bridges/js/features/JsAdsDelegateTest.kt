/*
 * Sends a mini app's ad requests through its page's JS bridge and reads back what the page is
 * sent. A banner request fails with a client error, yet the request's app id is still recorded. A
 * native-ad request with an unknown ad format fails with error code 5.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.advertisement.AdvertismentBannerHelper
import com.vk.superapp.browser.ui.MiniAppPage
import com.vk.superapp.browser.ui.bridgeOf
import com.vk.superapp.browser.ui.lastPageEvent
import com.vk.superapp.browser.ui.openSignedIn
import com.vk.superapp.browser.ui.webView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A mini app's page asks for ads; there is no ad service, so none fills. */
@RunWith(RobolectricTestRunner::class)
class JsAdsDelegateTest {
    @get:Rule
    val page = MiniAppPage()

    @Test
    fun bannerRequestFindsNoAd() {
        val webView = openSignedIn(page.server, "ads-page", 81, "Chess").webView()
        bridgeOf(webView).VKWebAppGetAds("{}")

        assertEquals("client_error", lastPageEvent(webView, "VKWebAppGetAdsFailed").getJSONObject("data").getString("error_type"))
        // The helper keeps the last request's parameters. The app id passed to openSignedIn (81)
        // must reach it as the string "81".
        assertEquals("81", AdvertismentBannerHelper.lastRequest!!["app_id"])
    }

    @Test
    fun unknownAdFormatIsInvalid() {
        val webView = openSignedIn(page.server, "ads-page2", 82, "Chess").webView()
        bridgeOf(webView).VKWebAppShowNativeAds("""{"ad_format":"poster"}""")

        assertEquals(5, lastPageEvent(webView, "VKWebAppShowNativeAdsFailed").getJSONObject("data")
            .getJSONObject("error_data").getInt("error_code"))
    }
}
