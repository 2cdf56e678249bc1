/*
 * Follows the allow-messages request from the page to the page's answer. askForSheet sets up
 * groups.getById, opens a signed-in mini app and sends the request, so the confirmation sheet
 * appears. Each test then accepts or declines the sheet, or makes the server refuse. The page sees
 * code 4 when the user declines, and code 3 when the server refuses or the group id is below one.
 * A request with intents opens a separate permission dialog instead.
 */
package com.vk.superapp.browser.internal.commands

import android.os.Looper
import androidx.core.os.BundleCompat
import com.vk.core.ui.bottomsheet.ConfirmationBottomSheet
import com.vk.permission.dialog.VkSeparatePermissionDialog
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ApiMethods

/** A mini app's page asks that a community may write to the user (VKWebAppAllowMessagesFromGroup). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.internal.commands"])
class VkUiAllowMessagesFromGroupCommandTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server

    /** Opens a mini app, sends the page's request for group 77 and returns the page and the confirm sheet's listener. */
    private fun askForSheet(user: String, id: Long): Pair<android.webkit.WebView, ConfirmationBottomSheet.BottomSheetListener> {
        // The handler echoes the requested group id back with a fixed name, so any id the page
        // sends gets a group to show.
        server.api.method("groups.getById") { _, params ->
            listOf(ApiMethods.map("id", params.getValue("group_id").toLong(), "name", "Chess club", "photo_100", "", "is_closed", 0, "is_member", 0))
        }
        val webView = openSignedIn(server, user, id, "Chess").webView()

        bridgeOf(webView).VKWebAppAllowMessagesFromGroup("""{"group_id":77}""")
        // The router shows the sheet over the app's screen (its child fragments).
        return webView to confirmationSheet(webView)
    }

    @Test
    fun confirmedRequestAllowsOnTheServerAndAnswersThePage() {
        val (webView, sheet) = askForSheet("allow-user", 52)
        sheet.onAccept()

        // The page's answer comes from checking again: the server now lets the community write.
        assertEquals(true, lastPageEvent(webView, "VKWebAppAllowMessagesFromGroupResult").getJSONObject("data").getBoolean("result"))
    }

    @Test
    fun declinedSheetTellsThePageTheUserRefused() {
        val (webView, sheet) = askForSheet("allow-user3", 54)
        sheet.onDecline()

        assertEquals(4, lastPageEvent(webView, "VKWebAppAllowMessagesFromGroupFailed").getJSONObject("data")
            .getJSONObject("error_data").getInt("error_code"))
    }

    @Test
    fun refusedAllowAfterAcceptTellsThePage() {
        // The handler is set before the sheet is asked for, so the allow call made on accept is
        // the one that throws.
        page.answer("messages.allowMessagesFromGroup") { _, _ -> throw ApiMethods.ApiError(ApiMethods.ACCESS_DENIED, "Access denied") }
        val (webView, sheet) = askForSheet("allow-user4", 55)
        sheet.onAccept()

        assertEquals(3, lastPageEvent(webView, "VKWebAppAllowMessagesFromGroupFailed").getJSONObject("data")
            .getJSONObject("error_data").getInt("error_code"))
    }

    @Test
    fun askedIntentsAreListedAndOnlyTheCheckedOnesAllowed() {
        var allowed: Map<String, String>? = null
        // Until messages.allowMessagesFromGroup has run, the check reports not allowed with both
        // intents. Afterwards it reports allowed, so the page's answer reflects the allow.
        page.answer("messages.isMessagesFromGroupAllowed") { _, _ ->
            if (allowed == null) ApiMethods.map("is_allowed", 0, "intents", listOf("promo_newsletter", "non_promo_newsletter"))
            else ApiMethods.map("is_allowed", 1, "intents", listOf<String>())
        }
        // The allow handler keeps a copy of its parameters for the assertions and returns 1.
        page.answer("messages.allowMessagesFromGroup") { _, p -> allowed = HashMap(p); 1 }
        server.api.method("groups.getById") { _, params ->
            listOf(ApiMethods.map("id", params.getValue("group_id").toLong(), "name", "Chess club", "photo_100", "", "is_closed", 0, "is_member", 0))
        }
        val activity = openSignedIn(server, "allow-user5", 56, "Chess")
        val webView = activity.webView()
        bridgeOf(webView).VKWebAppAllowMessagesFromGroup("""{"group_id":77,"intents":["promo_newsletter","non_promo_newsletter"],"key":"k-56"}""")

        val until = System.currentTimeMillis() + 10_000
        var dialog: VkSeparatePermissionDialog? = null
        // The dialog is shown through the main looper, so the test idles and looks for it among
        // the activity's fragments for up to ten seconds.
        while (dialog == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<VkSeparatePermissionDialog>().firstOrNull()
            Thread.sleep(20)
        }
        // The in-app row, then one row per asked intent, each unchecked.
        val rows = BundleCompat.getParcelableArrayList(dialog!!.requireArguments(), "arg_permission_items", VkSeparatePermissionDialog.PermissionItem::class.java)!!
        assertEquals(listOf("", "promo_newsletter", "non_promo_newsletter"), rows.map { it.id })
        assertEquals(listOf(true, false, false), rows.map { it.isSelected })
        // Accepts with the empty id and only one of the two intents checked.
        dialog.listener!!.onAccept(setOf("", "promo_newsletter"))

        // Waiting for the page's result ensures the allow call has run before its parameters are
        // read.
        lastPageEvent(webView, "VKWebAppAllowMessagesFromGroupResult")
        // The unchecked non_promo_newsletter is left out of the intents parameter.
        assertEquals("promo_newsletter", allowed!!["intents"])
        assertEquals("k-56", allowed!!["key"])
    }

    @Test
    fun groupIdBelowOneFailsWithoutAsking() {
        val webView = openSignedIn(server, "allow-user2", 53, "Chess").webView()
        bridgeOf(webView).VKWebAppAllowMessagesFromGroup("""{"group_id":0}""")
        val failed = lastPageEvent(webView, "VKWebAppAllowMessagesFromGroupFailed").getJSONObject("data")
        assertEquals("client_error", failed.getString("error_type"))
        assertEquals(3, failed.getJSONObject("error_data").getInt("error_code"))
    }
}
