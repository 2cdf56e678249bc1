/*
 * Runs VKWebAppShowGoodsOrderBox through openAndBuy and steers the outcome by replacing the
 * server's answer to one API method per test. An order whose polled state is answered as in the
 * first test ends in the positive result sheet and a result event with an order id. A failing
 * getOrder state, or a createOrder answer of 0, ends in the negative sheet and a failed event.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.ui.sheet.VkOrderResultSheetDialog
import com.vk.superapp.core.errors.VkAppsErrors
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The page orders a goods item (VKWebAppShowGoodsOrderBox): the item is shown for confirmation, the order is created
 * and its state watched until it is final. Own sandbox: the API core builds one manager a process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.goods"])
class VkBrowserGoodsOrderBoxTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server

    private fun orderAndBuy() = openAndBuy(server, "goods-user", 56, "Forge") { VKWebAppShowGoodsOrderBox("""{"item": "shield"}""") }

    @Test
    fun paidOrderReachesThePage() {
        page.answer("goodsOrders.getOrder") { _, _ -> stub.server.ApiMethods.map("state", 1, "pending_state", 1) }
        val (webView, activity) = orderAndBuy()
        // Only a positive id is checked, since the server assigns the id.
        assertEquals(true, lastPageEvent(webView, "VKWebAppShowGoodsOrderBoxResult").getJSONObject("data").getInt("order_id") > 0)
        assertEquals(activity.getString(VkOrderResultSheetDialog.Mode.POSITIVE.titleRes), resultTitle(activity))
    }

    @Test
    fun failedPaymentShowsTheNegativeSheet() {
        page.answer("goodsOrders.getOrder") { _, _ -> stub.server.ApiMethods.map("state", 0, "pending_state", -1) }
        val (webView, activity) = orderAndBuy()
        // Unlike the other two tests, this one waits: the loop rechecks the sheet's title until it
        // is the negative one, for at most 10,000 ms, and otherwise fails with an AssertionError.
        // It neither sleeps nor idles the main looper between checks.
        val until = System.currentTimeMillis() + 10_000
        while (activity.getString(VkOrderResultSheetDialog.Mode.NEGATIVE.titleRes) != resultTitle(activity)) {
            if (System.currentTimeMillis() > until) throw AssertionError("no negative sheet")
        }
        val failed = lastPageEvent(webView, "VKWebAppShowGoodsOrderBoxFailed").getJSONObject("data")
        assertEquals(VkAppsErrors.Client.UNKNOWN_ERROR.code, failed.getJSONObject("error_data").getInt("error_code"))
    }

    @Test
    fun failedOrderShowsTheNegativeSheet() {
        page.answer("goodsOrders.createOrder") { _, _ -> 0 }
        val (webView, activity) = orderAndBuy()
        assertEquals(activity.getString(VkOrderResultSheetDialog.Mode.NEGATIVE.titleRes), resultTitle(activity))
        // Called only for its check that the failed event was sent; the event it returns is not
        // inspected.
        lastPageEvent(webView, "VKWebAppShowGoodsOrderBoxFailed")
    }
}
