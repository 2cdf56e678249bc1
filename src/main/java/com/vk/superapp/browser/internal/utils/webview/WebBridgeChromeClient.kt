/*
 * Adapts WebView chrome events for the embedded browser. Console output goes to the debug log.
 * Camera and microphone requests are either granted or handed to the fragment for Android runtime
 * permissions. A full page load is reported to the fragment, and file input requests are routed to
 * the VK file chooser. The chooser keeps the pending WebView callback in filePathCallback:
 * onShowFileChooser stores it, and the static onFileChooserResult hands the activity result back
 * to the same chooser, so both must reach the same client instance in that order.
 */
package com.vk.superapp.browser.internal.utils.webview

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.vk.superapp.SuperappBrowserCore
import com.vk.superapp.browser.internal.utils.BaseChromeClient
import com.vk.superapp.browser.internal.utils.VkWebFileChooserImpl
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.core.utils.WebLogger
import filechooser.FileChooser
import androidx.core.content.ContextCompat

class WebBridgeChromeClient(
    callback: VkBrowserFragment.Callback,
    chooser: VkWebFileChooserImpl
) : BaseChromeClient() {

    /**
     * Stored under the narrower FragmentCallback type. The permission path casts it back to
     * VkBrowserFragment.Callback to ask for permissions.
     */
    private val fragmentCallback: VkBrowserView.FragmentCallback = callback
    private val fileChooser: FileChooser = chooser

    companion object {
        // Hands an activity result over to the file chooser
        @JvmStatic
        fun onFileChooserResult(client: WebBridgeChromeClient, success: Boolean, data: Intent?) {
            (client.fileChooser as VkWebFileChooserImpl).handleResult(data, { }, success)
        }
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.let {
            // Joins text, line number and source id, e.g. "x is undefined, 12, page.js". It is
            // logged only in debug builds, and the base handler still decides the return value.
            val message = with(consoleMessage) {
                "${message()}, ${lineNumber()}, ${sourceId()}"
            }
            if (SuperappBrowserCore.isDebug) {
                WebLogger.debug(message)
            }
        }
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        // Sorts the requested resources. Those whose Android permission is already held go to
        // granted, and the missing Android permissions go to allow. Other resource types are
        // neither granted nor requested.
        request?.let {
            var flag = false
            val granted = arrayListOf<String>()
            val allow = ArrayList<String>()
            request.resources.forEach {
                when (it) {
                    PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                        // False when the base client's view or its context is null, so the
                        // resource is treated as lacking permission.
                        val isAllowed = view?.context?.let { context ->
                            view != null &&
                                    ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.CAMERA
                                    ) == PackageManager.PERMISSION_GRANTED
                        } == true
                        if (!isAllowed) {
                            allow.add(Manifest.permission.CAMERA)
                        } else {
                            granted.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                        }
                    }
                    PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                        val isAllowed = view?.context?.let { context ->
                            view != null && ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.RECORD_AUDIO
                            ) == PackageManager.PERMISSION_GRANTED
                        } == true
                        if (!isAllowed) {
                            allow.add(Manifest.permission.RECORD_AUDIO)
                        } else {
                            granted.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
                        }
                    }
                }
            }
            // Grants only when nothing is missing. For example, VIDEO plus AUDIO with the camera
            // held but not the microphone puts RECORD_AUDIO in allow and grants nothing now. The
            // fragment is asked for permissions and the request falls through to the base handler.
            if (allow.isEmpty()) {
                request.grant(granted.toTypedArray())
                flag = true
            } else {
                (fragmentCallback as VkBrowserFragment.Callback).requestPermissions(allow)
            }
            // Returns early only after a grant, so a granted request skips the base handler.
            if (flag) {
                if (SuperappBrowserCore.isDebug) {
                    WebLogger.debug("onPermissionRequest")
                }
                return
            }
        }
        super.onPermissionRequest(request)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // Only 100 counts as loaded; the base onProgressChanged is not called.
        if (newProgress == 100) {
            fragmentCallback.onPageLoaded()
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        valueCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        super.onShowFileChooser(webView, valueCallback, fileChooserParams)
        val chooser = fileChooser as VkWebFileChooserImpl
        try {
            // Answers any earlier pending callback with null before storing the new one, since
            // WebView expects every file chooser callback to be answered.
            chooser.filePathCallback?.onReceiveValue(null)
            chooser.filePathCallback = valueCallback
            val acceptTypes = fileChooserParams?.acceptTypes
            val types = if ((acceptTypes?.size ?: 0) > 0) {
                val first = acceptTypes!![0]
                if (first.isNotEmpty()) {
                    first.split(",").toTypedArray()
                } else {
                    arrayOf("*/*")
                }
            } else {
                arrayOf("*/*")
            }
            // Capture defaults to true and mode to 0 when WebView passes no params.
            chooser.showChooser(
                types,
                fileChooserParams?.isCaptureEnabled ?: true,
                fileChooserParams?.mode ?: 0
            )
        } catch (e: Throwable) {
            // Errors are logged and the request is answered with null. The method still returns true.
            valueCallback?.onReceiveValue(null)
            // Clears the stored callback so a later request does not answer this one a second
            // time.
            chooser.filePathCallback = null
            val message = "error on file chooser: " + e.message
            if (SuperappBrowserCore.isDebug) {
                WebLogger.error(message)
            }
        }
        // Returning true tells WebView the request is handled and its callback will be invoked,
        // which the error path also does, with null.
        return true
    }
}
