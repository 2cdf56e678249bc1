/*
 * Drives the page's favourites and home-screen bridge calls on a signed-in browser activity.
 * Favourites go straight to apps.addToMenu. Home screen first shows a ConfirmationBottomSheet
 * inside the browser fragment, which the tests either accept through its listener or cancel
 * through its dialog. Each test then reads the result event the page received, and the pinned
 * shortcut is read back from ShortcutManager.
 */
package com.vk.superapp.browser.ui

import android.content.pm.ShortcutManager
import android.os.Looper
import android.webkit.WebView
import com.vk.core.ui.bottomsheet.ConfirmationBottomSheet
import com.vk.superapp.browser.internal.ui.shortcats.ShortcutActivity
import com.vk.superapp.core.errors.VkAppsErrors
import android.graphics.drawable.Icon
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.app.WebImageSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import stub.server.StubServer

/** The page adds its app to the favourites and to the home screen. Own sandbox (one API manager a process). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.shortcut"])
class AppShortcutCallsTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server

    @Test
    fun favouritesReachTheServerAndThePageHearsBack() {
        var added: String? = null
        // Records the app_id the server was asked to add and answers 1.
        page.answer("apps.addToMenu") { _, p -> added = p["app_id"]; 1 }
        val webView = openSignedIn(server, "fav-user", 61, "Farm").webView()
        bridgeOf(webView).VKWebAppAddToFavorites("{}")
        assertEquals(true, lastPageEvent(webView, "VKWebAppAddToFavoritesResult").getJSONObject("data").getBoolean("result"))
        assertEquals("61", added)
    }

    /** The page asks; the sheet the router shows over the app's screen. */
    private fun askHomeScreen(webView: WebView): ConfirmationBottomSheet {
        bridgeOf(webView).VKWebAppAddToHomeScreen("{}")
        // Idling lets the router add the sheet to the fragment's child manager. The cast throws if
        // the sheet is not there yet.
        shadowOf(Looper.getMainLooper()).idle()
        return (bridgeOf(webView).host!!.getView() as VkBrowserFragment).childFragmentManager.findFragmentByTag("confirmation_screen") as ConfirmationBottomSheet
    }

    @Test
    fun confirmedShortcutIsPinnedAndOpensTheApp() {
        val activity = openSignedIn(server, "home-user", 62, "Farm")
        val webView = activity.webView()
        (askHomeScreen(webView).listener as ConfirmationBottomSheet.BottomSheetListener).onAccept()
        assertEquals(true, lastPageEvent(webView, "VKWebAppAddToHomeScreenResult").getJSONObject("data").getBoolean("result"))
        val shortcut = activity.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        // Only the prefix, web_app_ followed by the app id, is checked; the rest of the id is not.
        assertTrue(shortcut.id.startsWith("web_app_62_"))
        assertEquals(ShortcutActivity::class.java.name, shortcut.intent!!.component!!.className)
        // The shortcut opens ShortcutActivity with the app id in the app_id extra, the same extra
        // ShortcutActivityTest starts that activity with.
        assertEquals(62L, shortcut.intent!!.getLongExtra("app_id", 0))
    }

    @Test
    fun shortcutCarriesTheAppsIcon() {
        val png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC")
        // The icon URL is served as a PNG by the local server, so it resolves when the shortcut is
        // built.
        server.register("/icons/farm.png") { StubServer.Response(200, "image/png", png) }
        val icon = WebImage(listOf(WebImageSize(server.baseUrl() + "/icons/farm.png", 192, 192)))
        val activity = openSignedIn(server, "home-user3", 64, "Farm", icon)
        val webView = activity.webView()
        (askHomeScreen(webView).listener as ConfirmationBottomSheet.BottomSheetListener).onAccept()
        // Waiting for the result event makes sure the shortcut is pinned before it is read.
        lastPageEvent(webView, "VKWebAppAddToHomeScreenResult")
        val shortcut = activity.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        // getIcon is called by reflection; the test only needs the result to be non-null.
        assertNotNull(ReflectionHelpers.callInstanceMethod<Icon>(shortcut, "getIcon"))
    }

    @Test
    fun dismissedSheetTellsThePageTheUserDenied() {
        val webView = openSignedIn(server, "home-user2", 63, "Farm").webView()
        // Cancelling the sheet's dialog, rather than calling the listener, takes the dismiss path.
        askHomeScreen(webView).dialog!!.cancel()
        val failed = lastPageEvent(webView, "VKWebAppAddToHomeScreenFailed").getJSONObject("data")
        assertEquals(VkAppsErrors.Client.USER_DENIED.code, failed.getJSONObject("error_data").getInt("error_code"))
    }
}
