/*
 * Tests the mini app's page commands for leaving a community and for opening the code reader, on a
 * page a signed-in user opens. Each test opens the app through openApp and calls a bridge method
 * with a JSON argument string. It then drives any sheet the command shows. Finally it reads either
 * the last event posted back to the page or the activity the command started. Answers on the stub
 * server are replaced per test, so a test can check both what the page receives and what the
 * server was sent.
 */
package com.vk.superapp.browser.internal.commands

import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.vk.superapp.browser.ui.MiniAppPage
import com.vk.superapp.browser.ui.bridgeOf
import com.vk.superapp.browser.ui.lastPageEvent
import com.vk.superapp.browser.ui.openSignedIn
import com.vk.superapp.browser.ui.sheetText
import com.vk.superapp.browser.ui.webView
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.errors.VkAppsErrors
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ApiMethods

/** A mini app's page leaves a community (VKWebAppLeaveGroup) once the user confirms, and opens the code reader (VKWebAppOpenCodeReader). */
@RunWith(RobolectricTestRunner::class)
// The API core builds one manager per process: a sandbox of its own.
@Config(instrumentedPackages = ["com.vk.superapp.browser.internal.commands"])
class VkUiPageCommandsTest {
    @get:Rule
    val page = MiniAppPage()
    /**
     * The rule's server is the one the opened app talks to, so a handler registered here answers
     * the app's API calls.
     */
    private val server = page.server

    /**
     * Every test opens app 51 for the same login, so the tests differ only in the commands they
     * call and the server answers they set up.
     */
    private fun openApp(): WebView = openSignedIn(server, "leave-user", 51, "Chess").webView()

    @Test
    fun confirmedLeaveReachesTheServerAndThePage() {
        var left: String? = null
        // Echoes the requested group_id back with is_member 1, so the group looks joined and the
        // leave flow can go ahead with a name to show.
        server.api.method("groups.getById") { _, params ->
            listOf(ApiMethods.map("id", params.getValue("group_id").toLong(), "name", "Chess club", "photo_100", "", "is_closed", 0, "is_member", 1))
        }
        // Records the group_id the server received and answers 1; the assertion below checks that
        // it was set.
        server.api.method("groups.leave") { _, params -> left = params["group_id"]; 1 }
        val webView = openApp()
        // The bridge's host view is the browser fragment, and its activity is where the
        // confirmation sheet is shown and searched.
        val activity = (bridgeOf(webView).host!!.getView() as VkBrowserFragment).requireActivity() as FragmentActivity

        bridgeOf(webView).VKWebAppLeaveGroup("""{"group_id":77}""")
        // The server call waits for this confirmation; without the click, `left` stays null and no
        // Result event reaches the page.
        sheetText(activity, activity.getString(R.string.vk_apps_leave_group)).performClick()

        assertEquals(true, lastPageEvent(webView, "VKWebAppLeaveGroupResult").getJSONObject("data").getBoolean("result"))
        // Request parameters arrive as strings, so the number 77 from the JSON is compared as
        // "77".
        assertEquals("77", left)
    }

    @Test
    fun callWithoutGroupIdGetsMissingParams() {
        val webView = openApp()
        // "{}" has no group_id, so the page gets a Failed event whose error_data carries the
        // client MISSING_PARAMS code.
        bridgeOf(webView).VKWebAppLeaveGroup("{}")
        val failed = lastPageEvent(webView, "VKWebAppLeaveGroupFailed")
        assertEquals(VkAppsErrors.Client.MISSING_PARAMS.code, failed.getJSONObject("data").getJSONObject("error_data").getInt("error_code"))
    }

    @Test
    fun codeReaderStartsTheScannerOnceTheCameraIsGranted() {
        // With CAMERA already granted, the command needs no permission prompt before it starts the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val webView = openApp()
        val activity = (bridgeOf(webView).host!!.getView() as VkBrowserFragment).requireActivity()

        bridgeOf(webView).VKWebAppOpenCodeReader("{}")
        // Runs the work posted to the main thread, so the scanner's start is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.vk.camera.SCAN_QR", started.intent.action)
        // The scan intent is addressed to the app's own package, not to any app that handles the
        // action.
        assertEquals(activity.packageName, started.intent.`package`)
    }
}
