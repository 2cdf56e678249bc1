/*
 * Drives VKWebAppAllowMessagesFromGroup through the bridge of a signed-in mini app opened by the
 * MiniAppPage rule, with a different app id in each test. A group_id that is not a number and a
 * null payload both end in a Failed event carrying a client_error with code 3. A valid payload,
 * once the user accepts the confirmation sheet, is expected to reach
 * messages.allowMessagesFromGroup with its key.
 */
package com.vk.superapp.browser.internal.bridges.js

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

/** The page's allow-messages payload is read by AllowMessagesFromGroupAction and handed to the command. */
@RunWith(RobolectricTestRunner::class)
class AllowMessagesFromGroupActionTest {
    @get:Rule
    val page = MiniAppPage()

    @Test
    fun unreadablePayloadIsAnsweredByTheBridgeMethod() {
        val webView = openSignedIn(page.server, "allow-action1", 61, "Chess").webView()
        bridgeOf(webView).VKWebAppAllowMessagesFromGroup("""{"group_id":"club"}""")

        val failed = lastPageEvent(webView, "VKWebAppAllowMessagesFromGroupFailed").getJSONObject("data")
        assertEquals("client_error", failed.getString("error_type"))
        assertEquals(3, failed.getJSONObject("error_data").getInt("error_code"))
    }

    @Test
    fun missingPayloadIsAnsweredByTheBridgeMethod() {
        val webView = openSignedIn(page.server, "allow-action2", 62, "Chess").webView()
        bridgeOf(webView).VKWebAppAllowMessagesFromGroup(null)

        assertEquals(3, lastPageEvent(webView, "VKWebAppAllowMessagesFromGroupFailed").getJSONObject("data")
            .getJSONObject("error_data").getInt("error_code"))
    }

    @Test
    fun payloadKeyReachesTheServerWhenTheUserAccepts() {
        var key: String? = null
        // groups.getById answers with one group whose id is taken from the group_id parameter (78
        // here), with is_closed and is_member both 0.
        page.answer("groups.getById") { _, p -> listOf(ApiMethods.map("id", p.getValue("group_id").toLong(), "name", "Chess club", "photo_100", "", "is_closed", 0, "is_member", 0)) }
        val allow = page.server.api.method("messages.allowMessagesFromGroup")
        // The wrapper records the key and then calls the server's own handler, so the call still
        // gets that handler's answer.
        page.answer("messages.allowMessagesFromGroup") { caller, p -> key = p["key"]; allow.call(caller, p) }
        val webView = openSignedIn(page.server, "allow-action3", 63, "Chess").webView()
        bridgeOf(webView).VKWebAppAllowMessagesFromGroup("""{"group_id":78,"key":"k-63"}""")

        // Accepting the sheet is the step that lets the call through, so key is only expected to
        // be set after onAccept.
        confirmationSheet(webView).onAccept()

        lastPageEvent(webView, "VKWebAppAllowMessagesFromGroupResult")
        assertEquals("k-63", key)
    }
}
