package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.ui.sheet.VkOrderResultSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The page orders an item (VKWebAppShowOrderBox): the order is created on the server, the user confirms it in the
 * sheet, the server confirms it and the page gets the answer. Own sandbox: the API core builds one manager a process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.order"])
class VkBrowserOrderBoxTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server

    private fun orderAndBuy() = openAndBuy(server, "order-user", 52, "Knights") { VKWebAppShowOrderBox("""{"type": "item", "item": "sword"}""") }

    @Test
    fun confirmedOrderReachesTheServerAndThePage() {
        // The buyer's votes (the stand-in's accounts have none), granted as the order is made.
        val create = server.api.method("orders.createOrder")
        page.answer("orders.createOrder") { caller, p -> caller.votes = 1; create.call(caller, p) }
        val (webView, activity) = orderAndBuy()
        assertEquals(true, lastPageEvent(webView, "VKWebAppShowOrderBoxResult").getJSONObject("data").getInt("order_id") > 0)
        assertEquals(activity.getString(VkOrderResultSheetDialog.Mode.POSITIVE.titleRes), resultTitle(activity))
    }

    @Test
    fun failedConfirmationShowsTheNegativeSheet() {
        page.answer("orders.confirmOrder") { _, _ -> 0 }
        val (webView, activity) = orderAndBuy()
        lastPageEvent(webView, "VKWebAppShowOrderBoxFailed")
        assertEquals(activity.getString(VkOrderResultSheetDialog.Mode.NEGATIVE.titleRes), resultTitle(activity))
    }
}
