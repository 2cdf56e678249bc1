/*
 * Opens the browser activity for an app whose page URL points at port 1 and reports a load failure
 * through the web view's client. It then checks how the browser switches between its error
 * container and its web view container. The first test presses retry and expects the app's URL to
 * be loaded again, with the presenter not counting the page as loaded. The second test installs
 * new kit settings in the static field and checks that a long press on the error reveals a console
 * button, which brings back the web view.
 */
package com.vk.superapp.browser.ui

import android.view.View
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.SuperappBrowserCore
import com.vk.superapp.core.SuperappConfig
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A mini app's page that fails to load: the browser shows its error screen, whose retry loads the app's page again. */
@RunWith(RobolectricTestRunner::class)
class VkBrowserErrorScreenTest {
    private val pageUrl = "http://127.0.0.1:1/app52"

    /**
     * The failure is reported by calling the shadow's web view client directly with the deprecated
     * four-argument onReceivedError, passing the app's own URL as the one that failed.
     */
    private fun openFailedApp(): VkBrowserFragment {
        val app = WebApiApplication(id = 52, title = "Darts", icon = WebImage(emptyList()), webViewUrl = pageUrl)
        val intent = VkBrowserActivity.createIntent(RuntimeEnvironment.getApplication(), app, null)
        val activity = Robolectric.buildActivity(VkBrowserActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as VkBrowserFragment
        val webView = fragment.browserView.webView!!
        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "net::ERR_CONNECTION_REFUSED", pageUrl)
        return fragment
    }

    @Test
    fun retryOnTheErrorScreenLoadsTheAppsPageAgain() {
        val fragment = openFailedApp()
        val browser = fragment.browserView
        val error = browser.errorContainer!!
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, browser.webviewContainer!!.visibility)

        val webView = browser.webView!!
        // A blank page is loaded and reported as loaded first, so the web view's last URL differs
        // from the app's; the later check can then only pass if retry loads the app's URL anew.
        webView.loadUrl("about:blank")
        browser.onPageLoaded("about:blank")
        error.findViewById<View>(R.id.error_retry).performClick()

        assertEquals(pageUrl, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, error.visibility)
        assertEquals(View.VISIBLE, browser.webviewContainer!!.visibility)
        // isLoaded stays false after retry, even though onPageLoaded ran for the blank page just
        // before it.
        assertFalse(fragment.presenter!!.isLoaded())
    }

    /** The kit's settings are process-wide: the console test sets them (a debug build) and puts back what was there. */
    private val settingsField = SuperappBrowserCore::class.java.getDeclaredField("settings").apply { isAccessible = true }
    /**
     * Runs once per test instance, before any test changes the settings; restoreSettings writes
     * this value back after every test.
     */
    private val settingsBefore = settingsField.get(null)

    @After
    fun restoreSettings() = settingsField.set(null, settingsBefore)

    @Test
    fun longPressOnTheErrorUnlocksTheConsoleInADebugBuild() {
        val browser = openFailedApp().browserView
        val app = RuntimeEnvironment.getApplication()
        val settings = SuperappConfig.SettingsBuilder(app)
        // The settings are replaced only after openFailedApp has built the error screen, so the
        // console button starts hidden and must become visible on the long press under the new
        // settings.
        SuperappBrowserCore.settings = SuperappConfig(app, settings.filesDir, settings.appInfo, null, SuperappConfig.WebViewClientProvider.DEFAULT,
            settings.networkSettings, settings.hostSettings, "", null, settings.anonymousFeatureSettings, settings.executorProvider, false, true)
        val error = browser.errorContainer!!
        val console = error.findViewById<View>(R.id.show_console)
        assertEquals(View.GONE, console.visibility)

        error.findViewById<View>(R.id.error).performLongClick()
        assertEquals(View.VISIBLE, console.visibility)
        console.performClick()
        assertEquals(View.GONE, error.visibility)
        assertEquals(View.VISIBLE, browser.webviewContainer!!.visibility)
    }
}
