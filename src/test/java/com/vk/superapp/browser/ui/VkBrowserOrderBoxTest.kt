package com.vk.superapp.browser.ui

import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.bridge2.SuperappUiBridge
import app.ui.util.ServiceLocator
import com.vk.api.sdk.c_2
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.internal.ui.sheet.VkOrderResultSheetDialog
import com.vk.superapp.browser.ui.router.DefaultBrowserUiRouter
import games.my.cloud.tv.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        val account = server.api.addAccount("order-user", "pw", "Ann", "Lee")
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
        ServiceLocator.register(SuperappUiBridge::class.java, DefaultBrowserUiRouter())
        val app = WebApiApplication(id = 52, title = "Knights", icon = WebImage(emptyList()), webViewUrl = "http://127.0.0.1:1/app52")
        val intent = VkBrowserActivity.createIntent(RuntimeEnvironment.getApplication(), app, null)
        val activity = Robolectric.buildActivity(VkBrowserActivity::class.java, intent).setup().get()
        val webView = (activity.supportFragmentManager.fragments.single() as VkBrowserFragment).browserView.webView!!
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

    private fun lastEvent(webView: WebView, type: String): JSONObject {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            val script = shadowOf(webView).lastEvaluatedJavascript.orEmpty()
            if (type in script) return JSONObject(script.substringAfter("'VKWebAppEvent', ").removeSuffix("));")).getJSONObject("detail")
            Thread.sleep(20)
        }
        throw AssertionError("no $type: " + shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun confirmedOrderReachesTheServerAndThePage() {
        val (webView, activity) = orderAndBuy()
        assertEquals(true, lastEvent(webView, "VKWebAppShowOrderBoxResult").getJSONObject("data").getInt("order_id") > 0)
        assertEquals(activity.getString(VkOrderResultSheetDialog.Mode.POSITIVE.titleRes), (sheet(activity, R.id.result_title) as TextView).text.toString())
    }

    @Test
    fun failedConfirmationShowsTheNegativeSheet() {
        val confirm = server.api.method("orders.confirmOrder")
        server.api.method("orders.confirmOrder") { _, _ -> 0 }
        try {
            val (webView, activity) = orderAndBuy()
            lastEvent(webView, "VKWebAppShowOrderBoxFailed")
            assertEquals(activity.getString(VkOrderResultSheetDialog.Mode.NEGATIVE.titleRes), (sheet(activity, R.id.result_title) as TextView).text.toString())
        } finally {
            server.api.method("orders.confirmOrder", confirm)
        }
    }
}
