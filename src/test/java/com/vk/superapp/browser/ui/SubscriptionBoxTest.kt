/*
 * Exercises the subscription box for app 58, from the page's request to the confirmation sheet and
 * the server's order. subscribe opens the app, sends the request and polls until the confirm sheet
 * is attached. grantVotes wraps the server's own createSubscription handler so that the caller has
 * votes first. Tests then press confirm or dismiss the sheet, and read the result or failure event
 * the page got.
 */
package com.vk.superapp.browser.ui

import android.os.Looper
import android.webkit.WebView
import com.vk.superapp.browser.internal.ui.sheet.ConfirmSubscriptionSheet
import com.vk.superapp.core.errors.VkAppsErrors
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ApiMethods

/**
 * The page subscribes the user (VKWebAppShowSubscriptionBox): the order is created, shown for confirmation and
 * confirmed on the server. Own sandbox (one API manager a process).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.subscription"])
class SubscriptionBoxTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server

    /**
     * Returns as soon as a ConfirmSubscriptionSheet is among the activity's fragments. Between
     * checks it idles the main looper and sleeps 20 ms so that work off the main thread can post
     * back. If no sheet appears within 10 seconds it throws an AssertionError.
     */
    private fun subscribe(request: String = """{"action": "create", "item": "vip"}"""): Pair<WebView, ConfirmSubscriptionSheet> {
        val activity = openSignedIn(server, "subscription-user", 58, "Club")
        val webView = activity.webView()
        bridgeOf(webView).VKWebAppShowSubscriptionBox(request)
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.fragments.filterIsInstance<ConfirmSubscriptionSheet>().firstOrNull()?.let { return webView to it }
            Thread.sleep(20)
        }
        throw AssertionError("no subscription sheet")
    }

    /** The subscriber's votes (the stand-in's accounts have none), granted as the subscription is ordered. */
    private fun grantVotes() {
        // The existing handler is fetched before it is replaced, so that the wrapper can delegate
        // to it after setting the votes.
        val create = server.api.method("orders.createSubscription")
        page.answer("orders.createSubscription") { caller, p -> caller.votes = 10; create.call(caller, p) }
    }

    @Test
    fun waitingOrderIsAskedAgainThenConfirmed() {
        grantVotes()
        // The first createSubscription call answers waiting with order_id 7. Every later call goes
        // to the handler fetched here.
        val create = server.api.method("orders.createSubscription")
        var calls = 0
        page.answer("orders.createSubscription") { caller, p ->
            if (calls++ == 0) ApiMethods.map("order_id", 7, "status", "waiting") else create.call(caller, p)
        }
        val (webView, sheet) = subscribe()
        sheet.requireDialog().findViewById<android.view.View>(R.id.menu_confirm).performClick()
        val result = lastPageEvent(webView, "VKWebAppShowSubscriptionBoxResult").getJSONObject("data")
        assertEquals(7, result.getInt("subscriptionId"))
        // calls reaches 2: the waiting answer, then one more order that was handed on to the
        // fetched handler.
        assertEquals(2, calls)
    }

    @Test
    fun resumedSubscriptionIsOrderedAgainAndConfirmed() {
        grantVotes()
        val (webView, sheet) = subscribe("""{"action": "resume", "subscription_id": 9}""")
        // Resuming id 9 makes the sheet show the item subscription9. The result must carry the
        // same id that the sheet holds.
        assertEquals("subscription9", sheet.subscriptionInfo.itemId)
        sheet.requireDialog().findViewById<android.view.View>(R.id.menu_confirm).performClick()
        val result = lastPageEvent(webView, "VKWebAppShowSubscriptionBoxResult").getJSONObject("data")
        assertEquals(sheet.subscriptionInfo.id, result.getInt("subscriptionId"))
    }

    @Test
    fun dismissedSheetIsDenied() {
        val (webView, sheet) = subscribe()
        // Dismissing the sheet without confirming reaches the page as a user denial.
        sheet.dismiss()
        val failed = lastPageEvent(webView, "VKWebAppShowSubscriptionBoxFailed").getJSONObject("data")
        assertEquals(VkAppsErrors.Client.USER_DENIED.code, failed.getJSONObject("error_data").getInt("error_code"))
    }
}
