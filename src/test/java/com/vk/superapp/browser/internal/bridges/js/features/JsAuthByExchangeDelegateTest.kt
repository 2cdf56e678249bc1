/*
 * Signs a mini app's page in with an exchange token through the JS bridge. A token that the server
 * issued for a second account makes the page's result true. A token the server never issued
 * reaches the page as a client error.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.api.sdk.VK
import com.vk.superapp.browser.ui.MiniAppPage
import com.vk.superapp.browser.ui.bridgeOf
import com.vk.superapp.browser.ui.lastPageEvent
import com.vk.superapp.browser.ui.openSignedIn
import com.vk.superapp.browser.ui.webView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A mini app's page signs the user in with an exchange token (VKWebAppAuthByExchangeToken). */
@RunWith(RobolectricTestRunner::class)
class JsAuthByExchangeDelegateTest {
    @get:Rule
    val page = MiniAppPage()

    @Test
    fun exchangeTokenSignsInTheTokensAccount() {
        val other = page.server.api.addAccount("exchange-other", "pw", "Bob", "Ray")
        // The token comes from calling the server's auth.getExchangeToken handler directly as the
        // other account, so it belongs to Bob and not to the user the page was opened for.
        val token = (page.server.api.method("auth.getExchangeToken").call(other, emptyMap()) as Map<*, *>)["token"]
        val webView = openSignedIn(page.server, "exchange-page", 71, "Chess").webView()

        bridgeOf(webView).VKWebAppAuthByExchangeToken("""{"token":"$token"}""")

        assertEquals(true, lastPageEvent(webView, "VKWebAppAuthByExchangeTokenResult").getJSONObject("data").getBoolean("result"))
        // The API client's session is now the token's account (ended again: it is JVM-wide).
        try {
            assertEquals(other.id, VK.c.get()!!.a_5!!.value)
        } finally {
            // This sits in finally so the reset also runs when the assertion above fails.
            VK.c.a()
        }
    }

    @Test
    fun unknownTokenFailsOnThePage() {
        val webView = openSignedIn(page.server, "exchange-page2", 72, "Chess").webView()

        bridgeOf(webView).VKWebAppAuthByExchangeToken("""{"token":"exchange-none"}""")

        assertEquals("client_error", lastPageEvent(webView, "VKWebAppAuthByExchangeTokenFailed").getJSONObject("data").getString("error_type"))
    }
}
