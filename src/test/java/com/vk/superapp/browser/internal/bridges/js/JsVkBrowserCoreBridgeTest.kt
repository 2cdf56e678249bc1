/*
 * Exercises page calls of a mini app that JsVkBrowserBridge answers by opening host screens: the
 * image gallery, a confirmed file download into Downloads, and the flashlight. Each test opens a
 * VkBrowserActivity, registers a router holding its fragment as the SuperappUiBridge in
 * ServiceLocator, and calls a bridge method with JSON. It then reads the event the page received
 * from the last JavaScript the web view evaluated. Successes arrive as Result events; refusals
 * arrive as Failed events whose codes come from VkAppsErrors.Client.
 */
package com.vk.superapp.browser.internal.bridges.js

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.os.Environment
import android.hardware.Camera
import android.os.Looper
import android.webkit.WebView
import app.bridge2.SuperappUiBridge
import app.ui.util.ServiceLocator
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.browser.internal.utils.FlashlightUtils
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.browser.ui.VkImagesPreviewActivity
import com.vk.superapp.browser.ui.router.BaseBrowserSuperrappUiRouter
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.errors.VkAppsErrors
import androidx.appcompat.app.AlertDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Page calls of a mini app that the JS bridge answers through the host's screens. */
@RunWith(RobolectricTestRunner::class)
class JsVkBrowserCoreBridgeTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The ban info and debug log screens do nothing here; every other screen comes from
     * BaseBrowserSuperrappUiRouter.
     */
    private val router = object : BaseBrowserSuperrappUiRouter() {
        override fun showBanInfo(banInfo: BanInfo?) {}
        override fun showDebugLogs(context: Context) {}
    }

    /** A mini app's screen, the router's current screen. */
    private fun openApp(): VkBrowserFragment {
        val app = WebApiApplication(id = 51, title = "Chess", icon = WebImage(emptyList()), webViewUrl = "http://127.0.0.1:8080/app51")
        val activity = Robolectric.buildActivity(VkBrowserActivity::class.java, VkBrowserActivity.createIntent(context, app, null))
            .setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as VkBrowserFragment
        router.addFragment(fragment)
        // The router is registered after the fragment is added, so a bridge call that looks up the
        // SuperappUiBridge finds a router whose current screen is this app.
        ServiceLocator.register(SuperappUiBridge::class.java, router)
        return fragment
    }

    /**
     * AndroidBridge is the name the bridge is registered under in the web view; the cast fails if
     * some other object is found there.
     */
    private fun bridgeOf(webView: WebView) = shadowOf(webView).getJavascriptInterface("AndroidBridge") as JsVkBrowserBridge

    private fun lastEvent(webView: WebView): JSONObject {
        // Idling first lets answers posted to the main thread reach the web view before its last
        // script is read.
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(webView).lastEvaluatedJavascript
        // The JSON is the text after 'VKWebAppEvent', with the trailing "));" removed, and its
        // detail holds type and data. Only the latest script is read, so each check has to follow
        // its own call.
        return JSONObject(script.substringAfter("'VKWebAppEvent', ").removeSuffix("));")).getJSONObject("detail")
    }

    @Test
    fun showImagesOpensTheGalleryAtTheStartIndexElseRefusesTheIndex() {
        val fragment = openApp()
        val webView = fragment.browserView.webView!!
        val bridge = bridgeOf(webView)

        // start_index 1 lies inside the two-image list, so the gallery is expected to open at the
        // second image.
        bridge.VKWebAppShowImages("""{"images":["http://127.0.0.1/a.jpg","http://127.0.0.1/b.jpg"],"start_index":1}""")
        val result = lastEvent(webView)
        assertEquals("VKWebAppShowImagesResult", result.getString("type"))
        assertEquals(true, result.getJSONObject("data").getBoolean("result"))
        val gallery = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(VkImagesPreviewActivity::class.java.name, gallery.component?.className)
        assertEquals(1, gallery.getIntExtra("startIndex", -1))
        val images = gallery.getParcelableArrayListExtra<WebImage>("images")!!
        assertEquals(listOf("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg"), images.map { it.sizes.single().url })

        // start_index 3 is past the only valid index, 0, of a one-image list, so the call is
        // refused with INVALID_PARAMS.
        bridge.VKWebAppShowImages("""{"images":["http://127.0.0.1/a.jpg"],"start_index":3}""")
        val refused = lastEvent(webView)
        assertEquals("VKWebAppShowImagesFailed", refused.getString("type"))
        assertEquals(VkAppsErrors.Client.INVALID_PARAMS.code, errorCode(refused))
    }

    private fun errorCode(event: JSONObject) = event.getJSONObject("data").getJSONObject("error_data").getInt("error_code")

    /** The confirmation the download call shows, answered with [button]. */
    private fun answerConfirmation(button: Int) {
        // The dialog appears through posted work, so the looper is idled before the latest dialog
        // is fetched; the cast assumes that dialog is an AlertDialog.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    }

    @Test
    fun downloadFileSavesTheContentOnceConfirmedElseAnswersWhy() {
        // Storage permissions are granted up front, so the download is not refused for missing
        // storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val webView = openApp().browserView.webView!!
        val bridge = bridgeOf(webView)

        // The url field's value becomes the saved file's text, which is checked below, and
        // request_id r7 is echoed back in the Result.
        bridge.VKWebAppDownloadFile("""{"url":"aGVsbG8gZmlsZQ==","filename":"note.txt","request_id":"r7"}""")
        answerConfirmation(DialogInterface.BUTTON_POSITIVE)
        val saved = lastEvent(webView)
        assertEquals("VKWebAppDownloadFileResult", saved.getString("type"))
        assertEquals("r7", saved.getJSONObject("data").getString("request_id"))
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "note.txt")
        assertEquals("hello file", file.readText())

        bridge.VKWebAppDownloadFile("""{"url":"aGVsbG8=","filename":"note2.txt"}""")
        answerConfirmation(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(VkAppsErrors.Client.USER_DENIED.code, errorCode(lastEvent(webView)))

        // A name that leaves Downloads is refused.
        bridge.VKWebAppDownloadFile("""{"url":"aGVsbG8=","filename":"../escape.txt"}""")
        // The refusal comes after a positive answer, so confirming does not get past the name
        // check.
        answerConfirmation(DialogInterface.BUTTON_POSITIVE)
        assertEquals(VkAppsErrors.Client.INVALID_PARAMS.code, errorCode(lastEvent(webView)))

        // Without url, no dialog is answered; the MISSING_PARAMS event is read directly.
        bridge.VKWebAppDownloadFile("""{"filename":"note3.txt"}""")
        assertEquals(VkAppsErrors.Client.MISSING_PARAMS.code, errorCode(lastEvent(webView)))
    }

    @Test
    fun downloadOfAFileUrlIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val webView = openApp().browserView.webView!!
        bridgeOf(webView).VKWebAppDownloadFile("""{"url":"file:///sdcard/note.txt","filename":"note4.txt"}""")
        answerConfirmation(DialogInterface.BUTTON_POSITIVE)
        assertEquals(VkAppsErrors.Client.INVALID_PARAMS.code, errorCode(lastEvent(webView)))
    }

    /** Idles the main thread until the flashlight's camera thread has brought [done] about. */
    private fun awaitCamera(done: () -> Boolean) {
        // Waits at most 5 s, idling the main looper every 20 ms. On timeout it returns, leaving
        // the assertions that follow to fail.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun flashLevelTurnsTheTorchOnAndZeroTurnsItOffAndReleasesTheCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val bridge = bridgeOf(openApp().browserView.webView!!)

        bridge.VKWebAppFlashSetLevel("""{"level":0.5}""")
        awaitCamera { FlashlightUtils.camera?.parameters?.flashMode == Camera.Parameters.FLASH_MODE_TORCH }
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, FlashlightUtils.camera?.parameters?.flashMode)

        // Level 0 is expected to turn the torch off and release the camera, which shows as
        // FlashlightUtils.camera becoming null.
        bridge.VKWebAppFlashSetLevel("""{"level":0}""")
        awaitCamera { FlashlightUtils.camera == null }
        assertNull(FlashlightUtils.camera)
    }
}
