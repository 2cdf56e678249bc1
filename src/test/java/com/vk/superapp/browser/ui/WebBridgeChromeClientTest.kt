/*
 * Calls the web view's chrome client directly with hand-made PermissionRequest and
 * FileChooserParams objects and checks what reaches the page or the callback. A camera request is
 * denied at once; the user then grants the camera through a dialog and the permission helper's
 * fragment, after which the page gets VKWebAppPermissionGranted. A repeat request for camera and
 * microphone is then granted in full. A file chooser either starts a GET_CONTENT picker whose
 * result goes to the callback, or shows a two-item sheet whose dismissal answers null.
 */
package com.vk.superapp.browser.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.appcompat.app.AlertDialog
import com.vk.permission.PermissionHelper
import games.my.cloud.ThisApp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The page's web view asks for the camera and opens its file input through the chrome client. Own sandbox (one API
 * manager a process); the program's start sets up the kit whose debug setting the client reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class, instrumentedPackages = ["com.vk.superapp.browser.ui.chrome"])
class WebBridgeChromeClientTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server

    /**
     * Records the chrome client's answer instead of acting on it: granted holds the resources
     * passed to grant, and denied turns true on deny.
     */
    private class Request(private val resources: Array<String>) : PermissionRequest() {
        var granted: Array<String>? = null
        var denied = false
        override fun getOrigin(): Uri = Uri.parse("http://127.0.0.1/")
        override fun getResources() = resources
        override fun grant(resources: Array<String>) { granted = resources }
        override fun deny() { denied = true }
    }

    /**
     * Asks for a single file of the given accept types, with capture enabled and no title or
     * filename hint.
     */
    private class Params(private val types: Array<String>) : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = types
        override fun isCaptureEnabled() = true
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = Intent()
    }

    @Test
    fun cameraTheUserGrantsReachesThePage() {
        val activity = openSignedIn(server, "chrome-user", 61, "Video call")
        val webView = activity.webView()
        val request = Request(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        webView.webChromeClient!!.onPermissionRequest(request)
        // The request is denied before the user answers, so the grant given afterwards reaches the
        // page as an event, not through this request.
        assertEquals(true, request.denied)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The shadow grant is set to match the result passed to the helper's fragment, which gets
        // the permission callback by hand rather than from a system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        @Suppress("DEPRECATION")
        (activity.supportFragmentManager.findFragmentByTag("com.vk.permission.request") as PermissionHelper.RequestFragment)
            .onRequestPermissionsResult(31, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("camera", lastPageEvent(webView, "VKWebAppPermissionGranted").getJSONObject("data").getJSONArray("permissions").getString(0))

        val again = Request(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        // Both permissions are now held, so this request is expected to be granted with both
        // resources.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        webView.webChromeClient!!.onPermissionRequest(again)
        assertArrayEquals(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE), again.granted)
    }

    @Test
    fun pickedFileGoesToThePage() {
        val activity = openSignedIn(server, "file-user", 62, "Docs")
        var files: Array<Uri>? = null
        // For text/plain the client starts an activity for a result; the data URI of that result
        // reaches the callback as a one-item array.
        activity.webView().webChromeClient!!.onShowFileChooser(activity.webView(), ValueCallback { files = it }, Params(arrayOf("text/plain")))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://docs/1")))
        assertEquals("content://docs/1", files!!.single().toString())
    }

    @Test
    fun closingTheSheetAnswersNoFiles() {
        val activity = openSignedIn(server, "sheet-user", 63, "Photos")
        var answered = false
        // files starts as an empty array, not null, so the null checked at the end can only come
        // from the callback.
        var files: Array<Uri>? = arrayOf()
        activity.webView().webChromeClient!!.onShowFileChooser(activity.webView(), ValueCallback { answered = true; files = it }, Params(arrayOf("image/*")))
        val sheet = ShadowDialog.getLatestDialog() as AlertDialog
        // The image type gives a two-item sheet; dismissing it must still call the callback, and
        // with null.
        assertEquals(2, sheet.listView.adapter.count)
        sheet.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, answered)
        assertNull(files)
    }
}
