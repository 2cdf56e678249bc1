package com.vk.superapp.browser.ui

import android.os.Looper
import android.webkit.WebView
import app.bridge2.SuperappUiBridge
import app.ui.util.ServiceLocator
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.browser.ui.router.DefaultBrowserUiRouter
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

// What the mini-app page tests share: a signed-in stand-in account, the router the kit registers at the program's
// start, the app's screen, and the last event the page got.

fun openSignedIn(server: StubServer, login: String, id: Long, title: String): VkBrowserActivity {
    val account = server.api.addAccount(login, "pw", "Ann", "Lee")
    startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
    ServiceLocator.register(SuperappUiBridge::class.java, DefaultBrowserUiRouter())
    val app = WebApiApplication(id = id, title = title, icon = WebImage(emptyList()), webViewUrl = "http://127.0.0.1:1/app$id")
    val intent = VkBrowserActivity.createIntent(RuntimeEnvironment.getApplication(), app, null)
    return Robolectric.buildActivity(VkBrowserActivity::class.java, intent).setup().get()
}

fun VkBrowserActivity.webView(): WebView = (supportFragmentManager.fragments.single() as VkBrowserFragment).browserView.webView!!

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
