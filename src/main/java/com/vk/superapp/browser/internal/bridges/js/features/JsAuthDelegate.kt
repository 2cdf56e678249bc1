package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject

/**
 * The page's calls that ask for the user's credentials for an app (GET_SILENT_TOKEN): reads the
 * request and hands the server's answer, or its error, back to the page.
 */
class JsAuthDelegate(val bridge: JsVkBrowserBridge) {

    private var method = JsApiMethodType.GET_SILENT_TOKEN
    private var requestId: String? = null

    /** The app the page asks for; null when the page was already answered with an error. */
    fun parseRequest(method: JsApiMethodType, data: String?): AuthRequest? {
        val json = try {
            JSONObject(data.orEmpty())
        } catch (e: JSONException) {
            bridge.invokeWithDefaults(method, VkAppsErrors.Client.INVALID_PARAMS)
            return null
        }
        if (!json.has("app_id")) {
            bridge.invokeWithDefaults(method, VkAppsErrors.Client.MISSING_PARAMS)
            return null
        }
        this.method = method
        requestId = json.optString("request_id").ifEmpty { null }
        return AuthRequest(json.getString("app_id"))
    }

    fun handleSuccess(credentials: JSONObject) {
        bridge.sendResult(method, requestId, credentials.optJSONObject("response") ?: credentials)
    }

    fun handleError(error: Throwable) {
        bridge.reportError(method, error)
    }

    /** What the page asked: the app id ([c]). */
    class AuthRequest(private val appId: String) {
        fun c(): String = appId
    }
}
