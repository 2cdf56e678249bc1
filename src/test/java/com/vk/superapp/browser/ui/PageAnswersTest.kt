/*
 * Checks how the bridge answers a signed-in page of app 53 for user info, notification denial and
 * scrolling. Where needed, each test sets a server answer through the page rule, opens the app,
 * calls one bridge method and reads the last event the page received. The assertions therefore see
 * what the bridge made of the server's reply, not the raw reply.
 */
package com.vk.superapp.browser.ui

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ApiMethods

/**
 * A mini app's page reads the user, turns its notifications off and asks to scroll; each call is answered from the
 * server or the bridge. The API core builds one manager per process, so this runs in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.answers"])
class PageAnswersTest {
    @get:Rule
    val page = MiniAppPage()

    private fun openApp(): WebView = openSignedIn(page.server, "answers-user", 53, "Golf").webView()

    @Test
    fun userInfoHidesTheBirthYearTheUserHides() {
        // The server returns the full date with bdate_visibility 2. The page must get only the day
        // and month, 12.3, so the year is cut before the event is sent.
        page.answer("users.get") { _, _ ->
            listOf(ApiMethods.map("id", 7, "first_name", "Ann", "bdate", "12.3.1990", "bdate_visibility", 2))
        }
        val webView = openApp()
        bridgeOf(webView).VKWebAppGetUserInfo("{}")
        val user = lastPageEvent(webView, "VKWebAppGetUserInfoResult").getJSONObject("data")
        assertEquals("Ann", user.getString("first_name"))
        assertEquals("12.3", user.getString("bdate"))
    }

    @Test
    fun hiddenBirthDateIsLeftOut() {
        // With bdate_visibility 0 the date is dropped entirely rather than shortened.
        page.answer("users.get") { _, _ -> listOf(ApiMethods.map("id", 7, "bdate", "12.3.1990", "bdate_visibility", 0)) }
        val webView = openApp()
        bridgeOf(webView).VKWebAppGetUserInfo("{}")
        assertFalse(lastPageEvent(webView, "VKWebAppGetUserInfoResult").getJSONObject("data").has("bdate"))
    }

    @Test
    fun deniedNotificationsReachTheServerAndThePage() {
        var denied: String? = null
        // Records the app_id the bridge sent, which must be the opened app's id, 53, as text.
        // Answering 1 gives the page a result of true.
        page.answer("apps.denyNotifications") { _, p -> denied = p["app_id"]; 1 }
        val webView = openApp()
        bridgeOf(webView).VKWebAppDenyNotifications("{}")
        assertEquals(true, lastPageEvent(webView, "VKWebAppDenyNotificationsResult").getJSONObject("data").getBoolean("result"))
        assertEquals("53", denied)
    }

    @Test
    fun scrollIsUnsupported() {
        val webView = openApp()
        bridgeOf(webView).VKWebAppScroll("{}")
        assertEquals("VKWebAppScrollFailed", lastPageEvent(webView, "VKWebAppScrollFailed").getString("type"))
    }
}
