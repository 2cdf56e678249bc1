package com.vk.superapp.browser.ui

import android.webkit.WebView
import com.vk.superapp.browser.internal.ui.sheet.ConfirmSubscriptionSheet
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The page cancels a subscription it bought (VKWebAppShowSubscriptionBox, "cancel"): the subscription is loaded, the
 * user confirms in the cancel sheet and the server cancels it. Own sandbox (one API manager a process).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.subscriptioncancel"])
class SubscriptionCancelBoxTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server

    /** Opens the app, lets its page buy a subscription (votes granted as it is ordered), then cancel it, and presses [button] in the cancel sheet. */
    private fun cancelWith(login: String, id: Long, button: Int): Pair<WebView, Int> {
        val create = server.api.method("orders.createSubscription")
        page.answer("orders.createSubscription") { caller, p -> caller.votes = 10; create.call(caller, p) }
        val activity = openSignedIn(server, login, id, "Club")
        val webView = activity.webView()
        bridgeOf(webView).VKWebAppShowSubscriptionBox("""{"action": "create", "item": "vip"}""")
        idleUntil { activity.supportFragmentManager.fragments.any { it is ConfirmSubscriptionSheet } }
        (activity.supportFragmentManager.fragments.first { it is ConfirmSubscriptionSheet } as ConfirmSubscriptionSheet).requireDialog()
            .findViewById<android.view.View>(R.id.menu_confirm).performClick()
        val subscription = lastPageEvent(webView, "VKWebAppShowSubscriptionBoxResult").getJSONObject("data").getInt("subscriptionId")
        bridgeOf(webView).VKWebAppShowSubscriptionBox("""{"action": "cancel", "subscription_id": $subscription}""")
        sheet(activity, button).performClick()
        return webView to subscription
    }

    private fun status(id: Int) = server.api.more.subscriptions.values.single { it["id"] == id.toLong() }["status"]

    @Test
    fun confirmedCancelGoesToTheServerAndThePageHearsIt() {
        val (webView, subscription) = cancelWith("cancel-user", 59, R.id.confirm_cancel_button)

        idleUntil { status(subscription) == "cancelled" }
        assertEquals("cancelled", status(subscription))
        assertEquals(subscription, lastPageEvent(webView, "VKWebAppShowSubscriptionBoxResult").getJSONObject("data").getInt("subscriptionId"))
    }

    @Test
    fun closedSheetIsAUserDenialAndCancelsNothing() {
        val (webView, subscription) = cancelWith("cancel-user-2", 60, R.id.dismiss_button)

        val error = lastPageEvent(webView, "VKWebAppShowSubscriptionBoxFailed").getJSONObject("data").getJSONObject("error_data")
        assertEquals(4, error.getInt("error_code"))
        assertEquals("active", status(subscription))
    }
}
