/*
 * Opens a signed-in app page and drives the user's choices from the JS bridge: the notifications
 * confirmation sheet, the friends picker used for getting friends and for invites, and the request
 * sheet. Each test answers the choice directly, in one of three ways: through the sheet's
 * listener, with a result fed back for the picker's intent, or with a click on the sheet's send
 * text. It then reads the event the page received and, where the server is involved, what the
 * server recorded.
 */
package com.vk.superapp.browser.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.vk.core.ui.bottomsheet.ConfirmationBottomSheet
import com.vk.superapp.browser.internal.ui.friends.VkFriendsPickerActivity
import com.vk.superapp.core.errors.VkAppsErrors
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A mini app asks the user (to send notifications, for friends, to invite friends, to send a request) through the router's sheets and screens over the
 * app's screen; the answer goes to the server and the page. The API core builds one manager per process, so this
 * runs in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.choice"])
class VkBrowserUserChoiceTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server

    private fun openApp(): WebView = openSignedIn(server, "choice-user", 51, "Chess").webView()

    /**
     * The bridge's host is the presenter, whose view is the app's fragment; the sheets and the
     * picker's result are reached through that fragment and its activity.
     */
    private fun screenOf(webView: WebView) = bridgeOf(webView).host!!.getView() as VkBrowserFragment

    /**
     * Makes the bridge call, drains the main looper so the sheet's fragment transaction runs,
     * finds the sheet by its tag in the fragment's child manager, and hands back its listener so
     * the test can answer as the user.
     */
    private fun askNotifications(webView: WebView): ConfirmationBottomSheet.BottomSheetListener {
        bridgeOf(webView).VKWebAppAllowNotifications("{}")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screenOf(webView).childFragmentManager.findFragmentByTag("confirmation_screen") as ConfirmationBottomSheet
        return sheet.listener as ConfirmationBottomSheet.BottomSheetListener
    }

    @Test
    fun notificationsAnswerReachesTheServerAndThePage() {
        // The server answers 1 only for app 51, the app that openApp opens, and 0 for any other
        // id.
        server.api.method("apps.allowNotifications") { _, params -> if (params["app_id"] == "51") 1 else 0 }
        val webView = openApp()
        // Declines first, then accepts on a second sheet: the same page must first get the failed
        // event with user denied, then a result of true.
        askNotifications(webView).onDecline()
        val denied = lastPageEvent(webView, "VKWebAppAllowNotificationsFailed")
        assertEquals(VkAppsErrors.Client.USER_DENIED.code, denied.getJSONObject("data").getJSONObject("error_data").getInt("error_code"))

        askNotifications(webView).onAccept()
        assertEquals(true, lastPageEvent(webView, "VKWebAppAllowNotificationsResult").getJSONObject("data").getBoolean("result"))
    }

    @Test
    fun pickedFriendsAreLoadedForThePage() {
        val webView = openApp()
        val friend = server.api.addAccount("choice-friend", "pw", "Bob", "Ray")
        bridgeOf(webView).VKWebAppGetFriends("""{"multi": true}""")
        shadowOf(Looper.getMainLooper()).idle()
        // The picker is not run; its intent is taken from the shadow activity, and a result is fed
        // back with receiveResult.
        val activity = shadowOf(screenOf(webView).requireActivity())
        val pick = activity.nextStartedActivityForResult.intent
        assertEquals(VkFriendsPickerActivity::class.java.name, pick.component?.className)

        // The result carries only the picked ids; the first name checked below comes from the
        // server's account, so the page's users come from the API after the pick.
        activity.receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("result_ids", longArrayOf(friend.id)))
        val users = lastPageEvent(webView, "VKWebAppGetFriendsResult").getJSONObject("data").getJSONArray("users")
        assertEquals(1, users.length())
        assertEquals(friend.id, users.getJSONObject(0).getLong("id"))
        assertEquals("Bob", users.getJSONObject(0).getString("first_name"))
    }

    @Test
    fun pickingNobodyIsThePagesCancel() {
        val webView = openApp()
        bridgeOf(webView).VKWebAppGetFriends("{}")
        shadowOf(Looper.getMainLooper()).idle()
        val activity = shadowOf(screenOf(webView).requireActivity())
        // An OK result with an empty id array counts as a cancel: the page gets the failed event
        // with user denied, not an empty list.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("result_ids", longArrayOf()))
        val failed = lastPageEvent(webView, "VKWebAppGetFriendsFailed").getJSONObject("data")
        assertEquals(VkAppsErrors.Client.USER_DENIED.code, failed.getJSONObject("error_data").getInt("error_code"))
    }

    @Test
    fun invitedFriendsGetTheInvitation() {
        val friends = listOf(server.api.addAccount("choice-invited-1", "pw", "Bob", "Ray"), server.api.addAccount("choice-invited-2", "pw", "Eve", "Kim"))
        val webView = openApp()
        bridgeOf(webView).VKWebAppShowInviteBox("""{"request_key": "k1"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val activity = shadowOf(screenOf(webView).requireActivity())
        val pick = activity.nextStartedActivityForResult.intent
        assertEquals(VkFriendsPickerActivity::class.java.name, pick.component?.className)

        activity.receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("result_ids", friends.map { it.id }.toLongArray()).putExtra("request_key", "k1"))
        assertEquals(true, lastPageEvent(webView, "VKWebAppShowInviteBoxResult").getJSONObject("data").getBoolean("success"))
        // takeLast(2) expects the two invitations to be the server's latest requests, in the order
        // of the picked ids, each of type invite with key k1.
        assertEquals(friends.map { listOf(it.id, "invite", "k1") }, server.api.more.requests.takeLast(2).map { listOf(it["to"], it["type"], it["key"]) })
    }

    @Test
    fun confirmedRequestIsSentToTheUser() {
        val webView = openApp()
        val friend = server.api.addAccount("choice-request", "pw", "Eve", "Kim")
        bridgeOf(webView).VKWebAppShowRequestBox("""{"uid": ${friend.id}, "message": "Join me", "requestKey": "r1"}""")
        val activity = screenOf(webView).requireActivity() as androidx.fragment.app.FragmentActivity
        sheetText(activity, activity.getString(games.my.cloud.tv.R.string.vk_send)).performClick()
        assertEquals(true, lastPageEvent(webView, "VKWebAppShowRequestBoxResult").getJSONObject("data").getBoolean("success"))
        // The server's last request must carry the uid as recipient, plus the message and
        // requestKey from the call.
        assertEquals(listOf(friend.id, "Join me", "request", "r1"), server.api.more.requests.last().let { listOf(it["to"], it["text"], it["type"], it["key"]) })
    }
}
