/*
 * Checks the scopes sheet the page gets for VKWebAppGetAuthToken and VKWebAppGetCommunityToken.
 * Each test opens a signed-in app with its own login and app id and calls the bridge. It finds the
 * sheet's views by text or id, confirms or cancels the sheet, and reads the last page event. The
 * cases are: allowed scopes make up the token's scope, a community token asks the server for
 * scopes of type "group", and a cancelled sheet is reported as USER_DENIED.
 */
package com.vk.superapp.browser.internal.ui.scopes

import android.widget.CheckBox
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.browser.ui.MiniAppPage
import com.vk.superapp.browser.ui.bridgeOf
import com.vk.superapp.browser.ui.lastPageEvent
import com.vk.superapp.browser.ui.openSignedIn
import com.vk.superapp.browser.ui.sheet
import com.vk.superapp.browser.ui.sheetText
import com.vk.superapp.browser.ui.webView
import com.vk.superapp.core.errors.VkAppsErrors
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ApiMethods

/** The page asks for a token with scopes; the user allows some in the scopes sheet. Own sandbox (one API manager a process). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.internal.ui.scopes.sandbox"])
class ScopesSheetTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server

    @Test
    fun allowedScopesGiveThePageATokenForThem() {
        val activity = openSignedIn(server, "scopes-user", 71, "Farm")
        val webView = activity.webView()
        // Both scopes asked for are shown as checkboxes in the sheet.
        bridgeOf(webView).VKWebAppGetAuthToken("""{"app_id": 71, "scope": "friends,email"}""")
        (sheetText(activity, "Email") as CheckBox).performClick()
        assertTrue((sheetText(activity, "Friends") as CheckBox).isChecked)
        sheet(activity, R.id.positive_button).performClick()
        val data = lastPageEvent(webView, "VKWebAppGetAuthTokenResult").getJSONObject("data")
        assertEquals("friends", data.getString("scope"))
        // The stub server's tokens begin with "token-".
        assertTrue(data.getString("access_token").startsWith("token-"))
    }

    @Test
    fun communityTokenAsksForTheCommunitysScopes() {
        var type: String? = null
        // Supplies the community name used in the sheet's title; is_member is 0.
        page.answer("groups.getById") { _, p -> listOf(ApiMethods.map("id", p.getValue("group_id").toLong(), "name", "Chess club", "photo_100", "", "is_closed", 0, "is_member", 0)) }
        // Records the type the scopes request used, and answers with the single scope "messages".
        page.answer("apps.getScopes") { _, p -> type = p["type"]; ApiMethods.map("count", 1, "items", listOf(ApiMethods.map("name", "messages", "title", "Messages"))) }
        val activity = openSignedIn(server, "scopes-user3", 73, "Farm")
        val webView = activity.webView()
        bridgeOf(webView).VKWebAppGetCommunityToken("""{"app_id": 73, "group_id": 5, "scope": "messages"}""")
        // The title names the community from the groups.getById answer above.
        sheetText(activity, "Access to the community Chess club")
        sheet(activity, R.id.positive_button).performClick()
        assertTrue(lastPageEvent(webView, "VKWebAppGetCommunityTokenResult").getJSONObject("data").getString("access_token").startsWith("token-"))
        assertEquals("group", type)
    }

    @Test
    fun dismissedSheetTellsThePageTheUserDenied() {
        val activity = openSignedIn(server, "scopes-user2", 72, "Farm")
        val webView = activity.webView()
        bridgeOf(webView).VKWebAppGetAuthToken("""{"app_id": 72, "scope": "friends"}""")
        sheetText(activity, "Friends")
        // Cancelling the dialog, not pressing its negative button, must also count as a denial.
        activity.supportFragmentManager.fragments.filterIsInstance<ModalBottomSheet>().single().dialog!!.cancel()
        val failed = lastPageEvent(webView, "VKWebAppGetAuthTokenFailed").getJSONObject("data")
        assertEquals(VkAppsErrors.Client.USER_DENIED.code, failed.getJSONObject("error_data").getInt("error_code"))
    }
}
