package com.vk.superapp.browser.internal.bridges.js

import android.content.Context
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AlertDialog
import android.webkit.WebView
import app.bridge.errors.BridgeErrorReporter
import app.bridge.errors.JsApiBridge
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.app.WebImageSize
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.features.JsCustomMessageDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsNativePaymentsDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsSensorDelegate
import com.vk.superapp.browser.internal.commands.sendError
import com.vk.superapp.browser.internal.data.ShareType
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import com.vk.superapp.core.utils.WebLogger
import com.vk.superapp.js.bridge.events.EventNames
import miniapp.view.MiniAppBrowserView
import org.json.JSONException
import org.json.JSONObject
import games.my.cloud.tv.R
import superapp.bridge.VkWebAppBridge

/**
 * The object that a mini app's web view holds as its JavaScript interface ("AndroidBridge"). The
 * page calls its VKWebApp* methods with a JSON string; each answer goes back to the page as a
 * window event "VKWebAppEvent" whose detail is {"type": "<method>Result" or "<method>Failed",
 * "data": ...}.
 */
open class JsVkBrowserCoreBridge(
    host: MiniAppBrowserView.Host?
) : JsApiBridge, BridgeErrorReporter, JsAndroidBridge, VkWebAppBridge {

    /** The mini app's screen logic; null once released. */
    open var host: MiniAppBrowserView.Host? = host

    open val presenter: MiniAppBrowserView.Host?
        get() = host

    /** The web view that the answers go to. */
    @JvmField
    var webView: WebView? = null

    @JvmField
    var context: Context? = null

    /** Set when the host program pays through a native payments service. */
    var paymentsBridge: Any? = null

    private val customMessageDelegate by lazy { JsCustomMessageDelegate(this) }
    private val accelerometerDelegate by lazy(AccelerometerDelegateProvider(this))
    private val gyroscopeDelegate by lazy(GyroscopeDelegateProvider(this))
    private val deviceMotionDelegate by lazy(DeviceMotionDelegateProvider(this))
    private val nativePaymentsDelegate by lazy { JsNativePaymentsDelegate(this) }

    /** Attaches the bridge to [view]: answers go there and the view's context is used. */
    open fun attach(view: WebView) {
        webView = view
        context = view.context
    }

    override fun getWebView(): WebView? = webView

    fun getContext(): Context? = context

    fun findContext(): Context? = context ?: webView?.context

    /** Stops the sensors and drops the web view and host. */
    open fun release() {
        (accelerometerDelegate as JsSensorDelegate<*>).unsubscribe()
        (gyroscopeDelegate as JsSensorDelegate<*>).unsubscribe()
        (deviceMotionDelegate as JsSensorDelegate<*>).unsubscribe()
        webView = null
        host = null
    }

    // ---- page calls ----

    @JavascriptInterface
    fun VKWebAppSendCustomMessage(data: String?) = customMessageDelegate.sendCustomMessage(data)

    @JavascriptInterface
    fun VKWebAppIsNativePaymentEnabled(data: String?) = nativePaymentsDelegate.isNativePaymentEnabled(data)

    @JavascriptInterface
    fun VKWebAppAccelerometerStart(data: String?) = (accelerometerDelegate as JsSensorDelegate<*>).start(data)

    @JavascriptInterface
    fun VKWebAppAccelerometerStop(data: String?) = (accelerometerDelegate as JsSensorDelegate<*>).stop()

    @JavascriptInterface
    fun VKWebAppGyroscopeStart(data: String?) = (gyroscopeDelegate as JsSensorDelegate<*>).start(data)

    @JavascriptInterface
    fun VKWebAppGyroscopeStop(data: String?) = (gyroscopeDelegate as JsSensorDelegate<*>).stop()

    @JavascriptInterface
    fun VKWebAppDeviceMotionStart(data: String?) = (deviceMotionDelegate as JsSensorDelegate<*>).start(data)

    @JavascriptInterface
    fun VKWebAppDeviceMotionStop(data: String?) = (deviceMotionDelegate as JsSensorDelegate<*>).stop()

    /**
     * The page shows images full screen: {"images": [url, ...], "start_index": n}. The router
     * opens the gallery from the host's screen (see [ShowImagesAction]).
     */
    @JavascriptInterface
    fun VKWebAppShowImages(data: String?) {
        host?.analytics?.trackEvent(JsApiMethodType.SHOW_IMAGES.methodName())
        if (!checkRequest(JsApiMethodType.SHOW_IMAGES, data, false)) return
        try {
            val json = JSONObject(data.orEmpty())
            val urls = json.optJSONArray("images")
                ?: return invokeWithDefaults(JsApiMethodType.SHOW_IMAGES, VkAppsErrors.Client.MISSING_PARAMS)
            val images = ArrayList<WebImage>(urls.length())
            for (i in 0 until urls.length()) images.add(WebImage(listOf(WebImageSize(urls.getString(i), 0, 0))))
            ThreadUtils.runOnMainThread(ShowImagesAction(json.optInt("start_index"), images, this))
        } catch (e: JSONException) {
            invokeWithDefaults(JsApiMethodType.SHOW_IMAGES, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    /**
     * The page saves a file in Downloads: {"url": a link or base64 content, "filename": name}.
     * The user confirms first (no: USER_DENIED), then grants storage (see
     * DownloadPermissionClickListener); the answer comes when the file is saved.
     */
    @JavascriptInterface
    fun VKWebAppDownloadFile(data: String?) {
        host?.analytics?.trackEvent(JsApiMethodType.DOWNLOAD_FILE.methodName())
        if (!checkRequest(JsApiMethodType.DOWNLOAD_FILE, data, true)) return
        val json = try {
            JSONObject(data.orEmpty())
        } catch (e: JSONException) {
            return invokeWithDefaults(JsApiMethodType.DOWNLOAD_FILE, VkAppsErrors.Client.INVALID_PARAMS)
        }
        val url = json.optString("url")
        val filename = json.optString("filename")
        if (url.isEmpty() || filename.isEmpty()) {
            return invokeWithDefaults(JsApiMethodType.DOWNLOAD_FILE, VkAppsErrors.Client.MISSING_PARAMS)
        }
        ThreadUtils.runOnMainThread {
            val activity = findContext() as? androidx.fragment.app.FragmentActivity
                ?: return@runOnMainThread invokeWithDefaults(JsApiMethodType.DOWNLOAD_FILE, VkAppsErrors.Client.UNKNOWN_ERROR)
            AlertDialog.Builder(activity)
                .setTitle(R.string.vk_apps_download_file_title)
                .setMessage(filename)
                .setPositiveButton(R.string.vk_apps_download_file_confirm,
                    DownloadPermissionClickListener(this, activity, url, filename, json.optString("request_id")))
                .setNegativeButton(android.R.string.cancel, DownloadDeniedClickListener(this))
                .show()
        }
    }

    // ---- request checks ----

    /**
     * Whether a call may run. A blocked app gets ACCESS_DENIED; a call that needs the screen
     * ([needsActiveScreen]) gets INACTIVE_SCREEN while the screen is not interactive.
     */
    fun checkRequest(method: JsApiMethodType, data: String?, needsActiveScreen: Boolean): Boolean {
        if (host?.getCurrentApp()?.isBlocked == true) {
            sendError(method, VkAppsErrors.Client.ACCESS_DENIED, null)
            return false
        }
        if (needsActiveScreen && host?.isInteractive() == false) {
            sendError(method, VkAppsErrors.Client.INACTIVE_SCREEN, null)
            return false
        }
        return true
    }

    fun isMethodAllowed(method: JsApiMethodType, data: String?, needsActiveScreen: Boolean) =
        checkRequest(method, data, needsActiveScreen)

    fun isMethodAllowed(method: JsApiMethodType, needsActiveScreen: Boolean) =
        checkRequest(method, null, needsActiveScreen)

    fun isMethodAvailable(method: JsApiMethodType, needsActiveScreen: Boolean) =
        checkRequest(method, null, needsActiveScreen)

    fun checkMethodAllowed(method: JsApiMethodType, needsActiveScreen: Boolean) =
        checkRequest(method, null, needsActiveScreen)

    fun isRequestValid(method: JsApiMethodType, data: String?) = checkRequest(method, data, false)

    fun isMethodBlocked(method: JsApiMethodType) = !checkRequest(method, null, false)

    // ---- answers ----

    override fun send(json: String) {
        val view = webView ?: return
        val script = "window.dispatchEvent(new CustomEvent('VKWebAppEvent', {\"detail\": $json}));"
        ThreadUtils.runOnMainThread {
            view.evaluateJavascript(script, null)
        }
    }

    private fun sendEventData(type: String, data: JSONObject) {
        WebLogger.debug("JS bridge answers $type")
        send(JSONObject().put("type", type).put("data", data).toString())
    }

    /** Sends [payload] as the method's result; [requestId] is added as "request_id" when given. */
    override fun sendResult(method: JsApiMethodType, requestId: String?, payload: JSONObject?) {
        val data = payload ?: JSONObject()
        if (requestId != null) data.put("request_id", requestId)
        sendEventData(method.resultEvent, data)
    }

    fun reportResult(method: JsApiMethodType, requestId: String?, payload: JSONObject?) = sendResult(method, requestId, payload)

    fun sendResponse(method: JsApiMethodType, requestId: String?, payload: JSONObject?) =
        sendResult(method, requestId, payload)

    fun sendSuccess(methodType: JsApiMethodType, callbackId: String?, json: JSONObject?) =
        sendResult(methodType, callbackId, json)

    fun sendSuccess(method: JsApiMethodType, payload: JSONObject?) = sendResult(method, null, payload)

    fun sendMethodData(method: JsApiMethodType, payload: JSONObject?) = sendResult(method, null, payload)

    fun sendMethodError(method: JsApiMethodType, error: JSONObject) = sendError(method, error)

    /** The error of [error] as the method's failure; an unknown error when there is none. */
    fun sendMethodError(method: JsApiMethodType, error: Throwable?) =
        if (error != null) sendError(method, error) else sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR, null)

    fun success(method: JsApiMethodType, requestId: String?, payload: JSONObject?) = sendResult(method, requestId, payload)

    fun error(method: JsApiMethodType, error: Throwable) = sendError(method, error)

    fun invokeSuccessResponse(method: JsApiMethodType, payload: JSONObject?) = sendResult(method, null, payload)

    /** Sends an error payload (see [VkAppsErrors]) as the method's failure. */
    fun sendError(method: JsApiMethodType, error: JSONObject) = sendEventData(method.failedEvent, error)

    fun sendError(method: JsApiMethodType, error: Throwable) {
        WebLogger.logThrowable(error)
        sendError(method, VkAppsErrors.fromThrowable(error, null, null))
    }

    fun sendError(method: JsApiMethodType, error: VkAppsErrors.Client, extra: Pair<String, Any?>? = null) {
        val payload = error.createError()
        extra?.let { payload.getJSONObject("error_data").put(it.first, it.second) }
        sendError(method, payload)
    }

    override fun sendError(
        method: JsApiMethodType,
        error: VkAppsErrors.Client,
        command: String?,
        commandId: kotlin.Pair<*, *>?,
        commandArgs: String?
    ) {
        val payload = error.createError(command, null, null)
        commandId?.let { payload.getJSONObject("error_data").put(it.first.toString(), it.second) }
        commandArgs?.let { payload.getJSONObject("error_data").put("error_description", it) }
        sendError(method, payload)
    }

    override fun reportError(method: JsApiMethodType, error: JSONObject) = sendError(method, error)

    fun reportError(method: JsApiMethodType, error: Throwable) = sendError(method, error)

    fun handleMethodError(method: JsApiMethodType, error: Throwable) = sendError(method, error)

    fun handleError(method: JsApiMethodType, error: Throwable) = sendError(method, error)

    fun sendFailure(method: JsApiMethodType, error: VkAppsErrors.Client) = sendError(method, error, null)

    fun invokeServiceError(method: JsApiMethodType, error: VkAppsErrors.Client) = sendError(method, error, null)

    fun invokeWithDefaults(methodType: JsApiMethodType, error: VkAppsErrors.Client) = sendError(methodType, error, null)

    fun invokeWithDefaults(methodType: JsApiMethodType, error: VkAppsErrors.Client, reason: String?) =
        sendError(methodType, error.createError(reason, null, null))

    fun invokeJsApiDefaultCallback(method: JsApiMethodType, error: VkAppsErrors.Client) = sendError(method, error, null)

    fun sendMethodNotSupported(method: JsApiMethodType) =
        sendError(method, VkAppsErrors.Client.UNSUPPORTED_PLATFORM, null)

    /** Sends an event that the page did not ask for (sensor changes, view restore, ...). */
    fun sendEvent(event: JsApiEvent, data: JSONObject) = sendEventData(event.eventName, data)

    /** The JS name of a bridge event. */
    internal fun g(event: EventNames): String = resolveEventName(event)

    internal fun B(event: EventNames): String = resolveEventName(event)

    internal fun resolveEventName(event: EventNames): String = "VKWebApp" + event.name

    /** Sends the error answer that the event's bridge method made for a request (see EventBridge.createHandler). */
    internal fun respond(event: EventNames, handler: util.BridgeHandler) {
        val answer = handler as util.RequestEventHandler
        sendError(event, util.ErrorPayload(answer.request, answer.version))
    }

    companion object {
        /** Counts a share made from a mini app in the app's analytics. */
        @JvmStatic
        internal fun trackShare(bridge: JsVkBrowserCoreBridge, type: ShareType) {
            bridge.host?.getAnalytics()?.trackEvent("share", type.name.lowercase())
        }
    }
}
