package com.vk.superapp.browser.ui

import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ui.util.ServiceLocator
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.internal.ui.sheet.VkOrderResultSheetDialog
import games.my.cloud.tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.StubServer

/**
 * The page orders an item (VKWebAppShowOrderBox): the order is created on the server, the user confirms it in the
 * sheet, the server confirms it and the page gets the answer. Own sandbox: the API core builds one manager a process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.order"])
class VkBrowserOrderBoxTest {
    private val settings = listOf("api.base.url", "stub.server.url", "cloud.api.url", "mrgs.server.url")
    private val before = settings.associateWith { System.getProperty(it) }
    private val server = StubServer.shared().also { it.pointSettingsHere() }

    @After
    fun putBack() {
        ServiceLocator.reset()
        before.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
    }

    private fun orderAndBuy(): Pair<WebView, FragmentActivity> {
        val activity = openSignedIn(server, "order-user", 52, "Knights")
        val webView = activity.webView()
        (shadowOf(webView).getJavascriptInterface("AndroidBridge") as JsVkBrowserBridge).VKWebAppShowOrderBox("""{"type": "item", "item": "sword"}""")
        sheet(activity, R.id.buy_button).performClick()
        return webView to activity
    }

    private fun sheet(activity: FragmentActivity, id: Int): android.view.View {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.fragments.filterIsInstance<ModalBottomSheet>()
                .firstNotNullOfOrNull { it.dialog?.window?.decorView?.findViewById<android.view.View>(id) }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no sheet with $id")
    }

    @Test
    fun confirmedOrderReachesTheServerAndThePage() {
        val (webView, activity) = orderAndBuy()
        assertEquals(true, lastPageEvent(webView, "VKWebAppShowOrderBoxResult").getJSONObject("data").getInt("order_id") > 0)
        assertEquals(activity.getString(VkOrderResultSheetDialog.Mode.POSITIVE.titleRes), (sheet(activity, R.id.result_title) as TextView).text.toString())
    }

    @Test
    fun failedConfirmationShowsTheNegativeSheet() {
        val confirm = server.api.method("orders.confirmOrder")
        server.api.method("orders.confirmOrder") { _, _ -> 0 }
        try {
            val (webView, activity) = orderAndBuy()
            lastPageEvent(webView, "VKWebAppShowOrderBoxFailed")
            assertEquals(activity.getString(VkOrderResultSheetDialog.Mode.NEGATIVE.titleRes), (sheet(activity, R.id.result_title) as TextView).text.toString())
        } finally {
            server.api.method("orders.confirmOrder", confirm)
        }
    }
}
