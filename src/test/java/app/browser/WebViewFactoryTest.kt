package app.browser

import com.vk.superapp.browser.ui.MiniAppPage
import com.vk.superapp.browser.ui.openSignedIn
import com.vk.superapp.browser.ui.webView
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A mini app's page gets its web view from the kit's factory, set up by its settings.
 * Own sandbox (one API manager a process).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.browser.page"])
class WebViewFactoryTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server

    @Test
    fun miniAppPageUsesTheFactoryWebView() {
        val webView = openSignedIn(server, "webview-user", 61, "Maze").webView()
        assertEquals(R.id.vk_browser_web_view, webView.id)
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        assertFalse(webView.settings.mediaPlaybackRequiresUserGesture)
    }
}
