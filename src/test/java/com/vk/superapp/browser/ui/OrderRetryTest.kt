/*
 * Drives the retry sheet that appears when an item order comes back from the server with the
 * status waiting. The createOrder handler counts its calls and answers waiting only on the first
 * call, so any later order comes back loaded. Each test opens the app signed in, has the page ask
 * for the order box, presses one sheet button, and then checks the call count and what the page
 * heard.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.core.errors.VkAppsErrors
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ApiMethods

/**
 * The page orders an item the server has not got ready: the retry sheet offers to order it again or to go on
 * playing. Own sandbox: the API core builds one manager a process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.orderretry"])
class OrderRetryTest {
    @get:Rule
    val page = MiniAppPage()
    /**
     * Counts createOrder calls within one test. The handler reads it to pick the status: 1 means
     * waiting, and 2 or more means loaded.
     */
    private var orders = 0

    /**
     * The echoed item_id also serves as the description, and the other fields are fixed.
     */
    private fun orderNotReadyOnce() = page.answer("orders.createOrder") { _, p ->
        orders++
        ApiMethods.map("order_id", orders, "item_id", p["item_id"], "status", if (orders == 1) "waiting" else "loaded",
            "confirm_hash", "h", "description", p["item_id"], "price", 1, "balance", 100)
    }

    private fun order() = openSignedIn(page.server, "retry-user", 54, "Knights").let {
        val webView = it.webView()
        bridgeOf(webView).VKWebAppShowOrderBox("""{"type": "item", "item": "shield"}""")
        it to webView
    }

    @Test
    fun retryOrdersTheItemAgain() {
        orderNotReadyOnce()
        val (activity, webView) = order()
        sheet(activity, R.id.retry_button).performClick()
        sheet(activity, R.id.buy_button)
        // The two calls are the first order that came back waiting and the one the retry sent. No
        // failure event may reach the page, since the flow goes on to the buy sheet.
        assertEquals(2, orders)
        assertFalse(shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains("VKWebAppShowOrderBoxFailed"))
    }

    @Test
    fun goingOnPlayingDeniesTheOrder() {
        orderNotReadyOnce()
        val (activity, webView) = order()
        sheet(activity, R.id.continue_playing_button).performClick()
        val failed = lastPageEvent(webView, "VKWebAppShowOrderBoxFailed").getJSONObject("data")
        assertEquals(VkAppsErrors.Client.USER_DENIED.code, failed.getJSONObject("error_data").getInt("error_code"))
        assertEquals(1, orders)
    }
}
