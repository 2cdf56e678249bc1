package com.vk.superapp.browser.ui

import android.webkit.WebView
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ApiMethods
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The page cancels a subscription (VKWebAppShowSubscriptionBox, "cancel"): the subscription is loaded, the user
 * confirms in the cancel sheet and the server cancels it. Own sandbox (one API manager a process).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.subscriptioncancel"])
class SubscriptionCancelBoxTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server
    private val cancelled = CopyOnWriteArrayList<Map<String, String>>()

    /** Opens the app, lets its page cancel subscription 9 and presses [button] in the cancel sheet. */
    private fun cancelWith(login: String, id: Long, button: Int): WebView {
        page.answer("orders.getUserSubscription") { _, _ -> ApiMethods.map("id", 9, "title", "VIP", "expire_time", 1767225600) }
        page.answer("orders.cancelUserSubscription") { _, p -> cancelled += p; 1 }
        val activity = openSignedIn(server, login, id, "Club")
        val webView = activity.webView()
        bridgeOf(webView).VKWebAppShowSubscriptionBox("""{"action": "cancel", "subscription_id": 9}""")
        sheet(activity, button).performClick()
        return webView
    }

    @Test
    fun confirmedCancelGoesToTheServerAndThePageHearsIt() {
        val webView = cancelWith("cancel-user", 59, R.id.confirm_cancel_button)

        val result = lastPageEvent(webView, "VKWebAppShowSubscriptionBoxResult").getJSONObject("data")
        assertEquals(9, result.getInt("subscriptionId"))
        assertEquals("9", cancelled.single()["subscription_id"])
    }

    @Test
    fun closedSheetIsAUserDenialAndCancelsNothing() {
        val webView = cancelWith("cancel-user-2", 60, R.id.dismiss_button)

        val error = lastPageEvent(webView, "VKWebAppShowSubscriptionBoxFailed").getJSONObject("data").getJSONObject("error_data")
        assertEquals(4, error.getInt("error_code"))
        assertEquals(0, cancelled.size)
    }
}
