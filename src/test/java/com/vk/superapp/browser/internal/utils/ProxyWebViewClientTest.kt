/*
 * Tests the browser's web view client on requests that carry the _VK_PROXY_REQUEST_ query
 * parameter. A marked request is fetched by the client itself with the web view's cookies. An
 * unmarked request gets null back, so the web view loads it itself. Each test opens a browser
 * activity for a mini app and calls shouldInterceptRequest on the client recorded by Robolectric's
 * WebView shadow.
 */
package com.vk.superapp.browser.internal.utils

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** A mini app's page requests marked for the proxy: the browser's web view client makes them in the web view's place. */
@RunWith(RobolectricTestRunner::class)
class ProxyWebViewClientTest {
    private val server = StubServer.shared()

    /**
     * Returns the web view of the single VkBrowserFragment the browser activity hosts; single()
     * throws if there is none or more than one.
     */
    private fun openApp(): WebView {
        val app = WebApiApplication(id = 53, title = "Proxy", icon = WebImage(emptyList()), webViewUrl = "http://127.0.0.1:1/app53")
        val intent = VkBrowserActivity.createIntent(RuntimeEnvironment.getApplication(), app, null)
        val activity = Robolectric.buildActivity(VkBrowserActivity::class.java, intent).setup().get()
        return (activity.supportFragmentManager.fragments.single() as VkBrowserFragment).browserView.webView!!
    }

    /**
     * This is a minimal sub-frame GET request with an Accept header, which gives
     * shouldInterceptRequest a URL, a method and headers to read.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = mapOf("Accept" to "text/plain")
    }

    @Test
    fun aMarkedRequestIsMadeByTheClientWithTheWebViewsCookies() {
        var seen: StubServer.Request? = null
        server.register("/proxied/") { seen = it; StubServer.Response.text(200, "text/plain", "pong").apply { headers["Set-Cookie"] = "sid=7" } }
        val page = server.baseUrl() + "/proxied/data"
        // The cookie is set for the page's URL before the request, so the client can attach it to
        // the proxied call.
        CookieManager.getInstance().setCookie(page, "lang=ru")
        val webView = openApp()

        val response = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, request("$page?q=1&_VK_PROXY_REQUEST_=5"))

        assertEquals(200, response.statusCode)
        assertEquals("pong", response.data.reader().readText())
        // The marker parameter is removed before the request is sent, so only q=1 reaches the
        // server.
        assertEquals(mapOf("q" to "1"), seen!!.params)
        assertEquals("lang=ru", seen!!.headers["cookie"])
        // The Set-Cookie header from the server's reply is written back into the cookie manager
        // for the page.
        assertTrue(CookieManager.getInstance().getCookie(page).contains("sid=7"))
    }

    @Test
    fun anUnmarkedRequestIsLeftToTheWebViewAndAFailedOneGetsTheErrorResponse() {
        val webView = openApp()
        val client = shadowOf(webView).webViewClient

        assertNull(client.shouldInterceptRequest(webView, request(server.baseUrl() + "/page")))
        // A marked request whose fetch fails still gets a response, with status 502, rather than
        // null.
        assertEquals(502, client.shouldInterceptRequest(webView, request("http://127.0.0.1:1/x?_VK_PROXY_REQUEST_=6")).statusCode)
    }
}
