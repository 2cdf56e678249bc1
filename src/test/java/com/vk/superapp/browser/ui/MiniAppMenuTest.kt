/*
 * Tests the running mini app's menu by tapping the menu button over the page and then an item
 * found by its text in the shown bottom sheet. The items covered are favourites, notifications on
 * and off, share, and items the page turned off. Each effect is checked through the API calls
 * recorded by the MiniAppPage answers and the last event the page got. The kit's settings are set
 * before each test and cleared by reflection after, because SuperappBrowserCore keeps them in
 * static state.
 */
package com.vk.superapp.browser.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.webkit.WebView
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import com.vk.superapp.SuperappBrowserCore
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.core.startSdk
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The "…" menu of a running mini app, opened by its button over the page. Own sandbox (one API manager a process). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.menu.test"])
class MiniAppMenuTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server

    // The program's start hands the kit's settings to the browser (SuperappInitializer); the menu reads them.
    @Before
    fun startKit() {
        startSdk()
        SuperappBrowserCore.settings = SuperappApiCore.config
    }

    @After
    fun stopKit() {
        SuperappBrowserCore::class.java.getDeclaredField("settings").apply { isAccessible = true }.set(SuperappBrowserCore, null)
    }

    /** Opens the menu and taps the item reading [label]. */
    private fun tap(activity: VkBrowserActivity, label: String) {
        // The label's TextView sits inside the item, so the click is sent to its parent.
        activity.findViewById<View>(R.id.vk_mini_app_menu_button).performClick()
        (sheetText(activity, label).parent as View).performClick()
    }

    @Test
    fun favouritesItemAddsTheAppThroughTheServer() {
        var added: String? = null
        page.answer("apps.addToMenu") { _, p -> added = p["app_id"]; 1 }
        val activity = openSignedIn(server, "menu-fav", 71, "Chess")
        val webView = activity.webView()
        tap(activity, "Favourites")
        assertEquals(true, lastPageEvent(webView, "VKWebAppAddToFavoritesResult").getJSONObject("data").getBoolean("result"))
        assertEquals("71", added)
    }

    @Test
    fun notificationsItemTurnsThemOnThenOff() {
        val calls = mutableListOf<String>()
        page.answer("apps.allowNotifications") { _, p -> calls += "allow " + p["app_id"]; 1 }
        page.answer("apps.denyNotifications") { _, p -> calls += "deny " + p["app_id"]; 1 }
        val activity = openSignedIn(server, "menu-notify", 72, "Chess")
        val webView: WebView = activity.webView()
        tap(activity, "Allow notifications")
        lastPageEvent(webView, "VKWebAppAllowNotificationsResult")
        // The second tap looks for "Turn off notifications", so the item's label must change once
        // notifications are allowed.
        tap(activity, "Turn off notifications")
        lastPageEvent(webView, "VKWebAppDenyNotificationsResult")
        assertEquals(listOf("allow 72", "deny 72"), calls)
    }

    @Test
    fun shareOffersTheAppLinkAndThePageHears() {
        val activity = openSignedIn(server, "menu-share", 73, "Chess")
        val chooser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "Chooser" } }
        // A resolver for ACTION_CHOOSER is registered so the share intent can be matched to an
        // activity in the test.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), chooser)
        val webView = activity.webView()
        tap(activity, "Share")
        assertEquals("other", lastPageEvent(webView, "VKWebAppShareResult").getJSONObject("data").getString("type"))
        // The started activity is the chooser; the shared intent is its EXTRA_INTENT, and its text
        // ends with the app's path /app73.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/app73"))
    }

    @Test
    fun itemsThePageTurnedOffAreLeftOut() {
        val activity = openSignedIn(server, "menu-off", 74, "Chess")
        val webView = activity.webView()
        // The page turns share off through VKWebAppShowActionMenu. Waiting for that event makes
        // sure the change is in place before the menu opens.
        bridgeOf(webView).VKWebAppShowActionMenu("""{"disabled_actions":["share"]}""")
        lastPageEvent(webView, "VKWebAppShowActionMenu")
        activity.findViewById<View>(R.id.vk_mini_app_menu_button).performClick()
        sheetText(activity, "Favourites")
        // sheetText throws an AssertionError after its ten-second wait, so a failure here means no
        // Share item appeared.
        assertTrue(runCatching { sheetText(activity, "Share") }.isFailure)
    }
}
