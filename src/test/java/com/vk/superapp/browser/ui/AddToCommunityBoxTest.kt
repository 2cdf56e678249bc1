/*
 * Runs the page's VKWebAppAddToCommunity call through the JS bridge, with groups.get and
 * apps.addToGroup answered per test through the MiniAppPage rule. On the success path, the
 * fragment starts the community picker activity for a result. The test builds that picker by hand,
 * clicks an item, and feeds the picker's result back into the fragment's onActivityResult.
 */
package com.vk.superapp.browser.ui

import android.app.Activity
import android.view.ViewGroup
import android.widget.ListView
import com.vk.superapp.browser.internal.ui.communitypicker.VkCommunityPickerActivity
import games.my.cloud.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import stub.server.ApiMethods

/** The page adds its app to a community the user runs (VKWebAppAddToCommunity). Own sandbox (one API manager a process). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.community"])
class AddToCommunityBoxTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server

    /**
     * Answers groups.get with one community per name, with ids 70, 71 and so on in order, so the
     * second name gets id 71.
     */
    private fun answerGroups(vararg names: String) = page.answer("groups.get") { _, _ ->
        ApiMethods.map("count", names.size, "items", names.mapIndexed { i, name -> ApiMethods.map("id", 70 + i, "name", name, "photo_100", "", "is_closed", 0) })
    }

    /**
     * Waits until the fragment has started an activity for a result and returns that intent; the
     * !! fails the test if none came.
     */
    private fun startedPicker(activity: Activity): ShadowActivity.IntentForResult {
        var started: ShadowActivity.IntentForResult? = null
        idleUntil { started = shadowOf(activity).nextStartedActivityForResult; started != null }
        return started!!
    }

    @Test
    fun theAppIsAddedToTheCommunityPickedInThePicker() {
        answerGroups("Chess club", "Darts club")
        var added: Map<String, String>? = null
        page.answer("apps.addToGroup") { _, p -> added = p; 1 }
        val activity = openSignedIn(server, "community-user", 63, "Darts")
        val webView = activity.webView()
        bridgeOf(webView).VKWebAppAddToCommunity("{}")

        val started = startedPicker(activity)
        val picker = Robolectric.buildActivity(VkCommunityPickerActivity::class.java, started.intent).setup().get()
        val list = picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // Position 1 is the second group, "Darts club", with id 71.
        shadowOf(list).performItemClick(1)
        // The picker's result code and intent are passed to the browser fragment's
        // onActivityResult under AddToCommunityBox.REQUEST_CODE, which completes the round trip by
        // hand.
        @Suppress("DEPRECATION")
        activity.supportFragmentManager.fragments.single().onActivityResult(AddToCommunityBox.REQUEST_CODE, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        assertEquals(71, lastPageEvent(webView, "VKWebAppAddToCommunityResult").getJSONObject("data").getLong("group_id"))
        // Only app_id and group_id are compared; any other parameters of the call are ignored.
        assertEquals(mapOf("app_id" to "63", "group_id" to "71"), added!!.filterKeys { it == "app_id" || it == "group_id" })
    }

    @Test
    fun aUserWhoRunsNoCommunityIsToldAndThePageGetsNoData() {
        val webView = openSignedIn(server, "no-community-user", 64, "Darts").webView()
        bridgeOf(webView).VKWebAppAddToCommunity("{}")

        val failed = lastPageEvent(webView, "VKWebAppAddToCommunityFailed").getJSONObject("data")
        // With no community to pick, the page gets the failure with reason "No data", and the user
        // is shown a toast.
        assertEquals("No data", failed.getJSONObject("error_data").getString("error_reason"))
        assertEquals(webView.context.getString(games.my.cloud.tv.R.string.vk_apps_empty_admin_communities), ShadowToast.getTextOfLatestToast())
    }
}
