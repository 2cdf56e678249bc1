package com.vk.superapp.browser.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.vk.core.ui.bottomsheet.ConfirmationBottomSheet
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import app.bridge2.LinkRouterProvider
import app.bridge2.SuperappUiBridge
import app.ui.util.ServiceLocator
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.ui.router.DefaultBrowserUiRouter
import games.my.cloud.ServerSettings
import games.my.cloud.tv.R
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ApiMethods
import stub.server.StubServer

// What the mini-app page tests share: a signed-in stand-in account, the router the kit registers at the program's
// start, the app's screen, and the last event the page got.

/**
 * The server settings of a page test ([ServerSettings]); after the test it also drops the session services the
 * sign-in registered and puts back the API methods [answer] replaced.
 */
class MiniAppPage : ServerSettings() {
    private val answers = mutableMapOf<String, ApiMethods.Method?>()

    /** Answers the API [method] with [answer] until the test ends. */
    fun answer(method: String, answer: ApiMethods.Method) {
        if (method !in answers) answers[method] = server.api.method(method)
        server.api.method(method, answer)
    }

    override fun after() {
        ServiceLocator.reset()
        answers.forEach { (name, method) ->
            server.api.method(name, method ?: ApiMethods.Method { _, _ -> throw ApiMethods.ApiError(ApiMethods.UNKNOWN_METHOD, "Unknown method passed") })
        }
        super.after()
    }
}

fun openSignedIn(server: StubServer, login: String, id: Long, title: String): VkBrowserActivity =
    openSignedIn(server, login, id, title, WebImage(emptyList()))

fun openSignedIn(server: StubServer, login: String, id: Long, title: String, icon: WebImage): VkBrowserActivity {
    val account = server.api.addAccount(login, "pw", "Ann", "Lee")
    startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
    ServiceLocator.register(SuperappUiBridge::class.java, DefaultBrowserUiRouter())
    val app = WebApiApplication(id = id, title = title, icon = icon, webViewUrl = "http://127.0.0.1:1/app$id")
    val intent = VkBrowserActivity.createIntent(RuntimeEnvironment.getApplication(), app, null)
    return Robolectric.buildActivity(VkBrowserActivity::class.java, intent).setup().get()
}

fun VkBrowserActivity.webView(): WebView = (supportFragmentManager.fragments.single() as VkBrowserFragment).browserView.webView!!

fun bridgeOf(webView: WebView) = shadowOf(webView).getJavascriptInterface("AndroidBridge") as JsVkBrowserBridge

/** Opens the app signed in, lets its page [order] and presses Buy in the sheet that shows the order. */
fun openAndBuy(server: StubServer, login: String, id: Long, title: String, order: JsVkBrowserBridge.() -> Unit): Pair<WebView, VkBrowserActivity> {
    val activity = openSignedIn(server, login, id, title)
    val webView = activity.webView()
    bridgeOf(webView).order()
    sheet(activity, R.id.buy_button).performClick()
    return webView to activity
}

/** The title of the order's result sheet. */
fun resultTitle(activity: FragmentActivity) = (sheet(activity, R.id.result_title) as TextView).text.toString()

fun lastPageEvent(webView: WebView, type: String): JSONObject {
    val until = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(webView).lastEvaluatedJavascript.orEmpty()
        if (type in script) return JSONObject(script.substringAfter("'VKWebAppEvent', ").removeSuffix("));")).getJSONObject("detail")
        Thread.sleep(20)
    }
    throw AssertionError("no $type: " + shadowOf(webView).lastEvaluatedJavascript)
}

/** The listener of the confirmation sheet that the router shows over the page's screen, once it is there. */
fun confirmationSheet(webView: WebView): ConfirmationBottomSheet.BottomSheetListener {
    val screen = bridgeOf(webView).host!!.getView() as VkBrowserFragment
    val until = System.currentTimeMillis() + 10_000
    var sheet: ConfirmationBottomSheet? = null
    while (sheet == null && System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idle()
        sheet = screen.childFragmentManager.findFragmentByTag("confirmation_screen") as ConfirmationBottomSheet?
        Thread.sleep(20)
    }
    return sheet!!.listener as ConfirmationBottomSheet.BottomSheetListener
}

fun sheet(activity: FragmentActivity, id: Int): View = sheetView(activity, "with $id") { it.findViewById(id) }

/** The view of a shown sheet that reads [text]. */
fun sheetText(activity: FragmentActivity, text: String): View = sheetView(activity, "reading $text") { findText(it, text) }

private fun sheetView(activity: FragmentActivity, what: String, find: (View) -> View?): View {
    val until = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<ModalBottomSheet>()
            .firstNotNullOfOrNull { it.dialog?.window?.decorView?.let(find) }?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("no sheet $what")
}

private fun findText(view: View, text: String): View? =
    if (view is TextView && view.text.toString() == text) view
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findText(group.getChildAt(it), text) } }

/**
 * The locator is static: a test run on the program's Application (ThisApp starts the kit) leaves the program's
 * BrowserLinkOpener registered, which opens nothing without an installed browser. This rule registers the plain
 * link router, which hands a link to the system as a VIEW intent, and puts back the one found before.
 */
class PlainLinkRouter : ExternalResource() {
    private val before = ServiceLocator.find(LinkRouterProvider::class.java)

    override fun before() = ServiceLocator.register(LinkRouterProvider::class.java, object : LinkRouterProvider {})

    override fun after() {
        if (before != null) return ServiceLocator.register(LinkRouterProvider::class.java, before)
        @Suppress("UNCHECKED_CAST")
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
            .get(null) as MutableMap<Class<*>, Any>
        services.remove(LinkRouterProvider::class.java)
    }
}
