/*
 * The page asks twice for community 79 to write to the user. The first request shows the
 * confirmation sheet, which the test accepts. The second request must return result true while
 * groups.getById has been called only once.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.ui.MiniAppPage
import com.vk.superapp.browser.ui.bridgeOf
import com.vk.superapp.browser.ui.confirmationSheet
import com.vk.superapp.browser.ui.lastPageEvent
import com.vk.superapp.browser.ui.openSignedIn
import com.vk.superapp.browser.ui.webView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.ApiMethods

/** A community the user already let write is answered at once: the page's next request shows no sheet. */
@RunWith(RobolectricTestRunner::class)
class AllowMessagesGrantedTest {
    @get:Rule
    val page = MiniAppPage()

    @Test
    fun grantedCommunityIsAnsweredWithoutAskingAgain() {
        var sheetsAsked = 0
        // Each call to groups.getById bumps the counter, so a count of 1 means the second request
        // never looked the group up.
        page.answer("groups.getById") { _, p -> sheetsAsked++; listOf(ApiMethods.map("id", p.getValue("group_id").toLong(), "name", "Chess club", "photo_100", "", "is_closed", 0, "is_member", 0)) }
        val webView = openSignedIn(page.server, "allow-granted", 64, "Chess").webView()
        bridgeOf(webView).VKWebAppAllowMessagesFromGroup("""{"group_id":79,"key":"k-64"}""")
        confirmationSheet(webView).onAccept()
        lastPageEvent(webView, "VKWebAppAllowMessagesFromGroupResult")
        // Evaluating a script here replaces the web view's last evaluated script. This way the
        // next lastPageEvent can't match the first request's answer.
        webView.evaluateJavascript("0", null)

        bridgeOf(webView).VKWebAppAllowMessagesFromGroup("""{"group_id":79,"key":"k-64"}""")
        assertEquals(true, lastPageEvent(webView, "VKWebAppAllowMessagesFromGroupResult").getJSONObject("data").getBoolean("result"))
        assertEquals(1, sheetsAsked)
    }
}
