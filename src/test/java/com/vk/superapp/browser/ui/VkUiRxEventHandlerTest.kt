/*
 * Checks the path from a granted permission to the page's VKWebAppPermissionGranted event. A code
 * reader call from an app whose camera is already granted must produce the event naming camera. A
 * grant posted on the shared EventHolder for app 55 must not reach the page of app 54.
 */
package com.vk.superapp.browser.ui

import android.os.Looper
import com.vk.superapp.browser.utils.EventHolder
import com.vk.superapp.browser.utils.VkUiPermissionGranted
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The permissions granted to a mini app reach its page as VKWebAppPermissionGranted. Own sandbox (one API manager a process). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.granted"])
class VkUiRxEventHandlerTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server

    @Test
    fun grantedCameraReachesThePage() {
        // Granted before the app opens, so the code reader call finds the camera already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val webView = openSignedIn(server, "granted-user", 53, "Scanner").webView()
        bridgeOf(webView).VKWebAppOpenCodeReader("{}")
        assertEquals("camera", lastPageEvent(webView, "VKWebAppPermissionGranted").getJSONObject("data").getJSONArray("permissions").getString(0))
    }

    @Test
    fun anotherAppsGrantIsNotPassedOn() {
        val webView = openSignedIn(server, "other-user", 54, "Maps").webView()
        EventHolder.post(VkUiPermissionGranted(55, listOf("location")))
        shadowOf(Looper.getMainLooper()).idle()
        // Idling the main looper first lets any delivery of the posted event run; the last
        // evaluated script, if there is one, must not be a permission-granted one.
        assertEquals(null, shadowOf(webView).lastEvaluatedJavascript?.takeIf { "PermissionGranted" in it })
    }
}
