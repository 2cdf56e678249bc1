package com.vk.superapp.browser.internal.bridges.js.features

import auth.vk.VkAuthAppCredentials
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONArray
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

    /** The page gets {"tokens": [...]}, each credential under the server's names; unset texts are left out. */
    fun handleSuccess(credentials: List<VkAuthAppCredentials>) {
        val tokens = JSONArray()
        credentials.forEach {
            tokens.put(JSONObject().put("token", it.token).put("ttl", it.ttlSeconds).put("uuid", it.uuid)
                .put("first_name", it.firstName).put("last_name", it.lastName).put("phone", it.phone)
                .put("photo_50", it.photo50).put("photo_100", it.photo100).put("photo_200", it.photo200)
                .put("service_info", it.serviceInfo))
        }
        bridge.sendResult(method, requestId, JSONObject().put("tokens", tokens))
    }

    fun handleError(error: Throwable) {
        bridge.reportError(method, error)
    }

    /** What the page asked: the app id ([c]). */
    class AuthRequest(private val appId: String) {
        fun c(): String = appId
    }
}
