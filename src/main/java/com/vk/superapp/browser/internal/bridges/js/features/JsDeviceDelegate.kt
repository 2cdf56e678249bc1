/*
 * Serves device-related web app requests: setting the referrer location, geodata, the flashlight
 * level and notification permission. Each entry point tracks its method name in analytics and
 * stops when checkRequest rejects the call. Geodata goes to the GEO command. Location is applied
 * to the host and confirmed with result true. Flash level opens a confirmation whose callback
 * reports NO_PERMISSIONS. The notification calls only show loading or error in the view. withAppId
 * is a separate helper that returns the request JSON with the host's app id added.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.text.TextUtils
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import core.provider2.Function0
import org.json.JSONException
import org.json.JSONObject

class JsDeviceDelegate(
    bridge: JsVkBrowserBridge
) {
    private val bridge: JsVkBrowserCoreBridge = bridge

    /**
     * A null or empty string starts from an empty object, and malformed text throws to the caller.
     * For example, {"a":1} becomes {"a":1,"app_id":<host appId>}. When the host is null, putting a
     * null value leaves no app_id key.
     */
    @Throws(JSONException::class)
    fun withAppId(json: String?): JSONObject {
        val jsonObject = if (TextUtils.isEmpty(json)) JSONObject() else JSONObject(json)
        return jsonObject.put("app_id", bridge.host?.appId)
    }

    fun setLocation(json: String?) {
        bridge.host?.analytics?.trackEvent(JsApiMethodType.SET_LOCATION.methodName())
        if (!bridge.checkRequest(JsApiMethodType.SET_LOCATION, json, false)) return
        try {
            val jsonObject = JSONObject(json)
            // has only checks that the key is present, so a blank location passes this test.
            if (jsonObject.has("location")) {
                // An empty or blank string becomes null, so setReferrer receives null rather than
                // whitespace.
                val location = jsonObject.optString("location")?.takeIf { it.isNotBlank() }
                ThreadUtils.runOnMainThread {
                    bridge.host?.setReferrer(location)
                    bridge.sendResult(JsApiMethodType.SET_LOCATION, null, JSONObject().put("result", true))
                }
            } else {
                bridge.invokeWithDefaults(JsApiMethodType.SET_LOCATION, VkAppsErrors.Client.MISSING_PARAMS)
            }
        } catch (ex: JSONException) {
            bridge.invokeWithDefaults(JsApiMethodType.SET_LOCATION, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    fun getGeodata(json: String?) {
        bridge.host?.analytics?.trackEvent(JsApiMethodType.GET_GEODATA.methodName())
        if (!bridge.checkRequest(JsApiMethodType.GET_GEODATA, json, false)) return
        ThreadUtils.runOnMainThread {
            bridge.host?.commandsController?.getCommand(VkUiCommand.GEO)?.handleJson(
                json
            )
        }
    }

    fun setFlashLevel(json: String?) {
        bridge.host?.analytics?.trackEvent(JsApiMethodType.FLASH_SET_LEVEL.methodName())
        if (!bridge.checkRequest(JsApiMethodType.FLASH_SET_LEVEL, json, false)) return
        try {
            val jsonObject = JSONObject(json)
            if (!jsonObject.has("level")) {
                bridge.invokeWithDefaults(JsApiMethodType.FLASH_SET_LEVEL, VkAppsErrors.Client.MISSING_PARAMS)
                return
            }
            // For example, a level of 0.5 gives true, while 0 or a negative number gives false. A
            // non-numeric level throws and ends in UNSUPPORTED_PLATFORM.
            val needEnableFlash = jsonObject.getDouble("level") > 0.0
            // The only reply this callback sends is the NO_PERMISSIONS error; no success result is
            // sent from this method.
            bridge.host?.view?.showConfirm(needEnableFlash, object : Function0<Unit> {
                override fun invoke() {
                    bridge.invokeWithDefaults(JsApiMethodType.FLASH_SET_LEVEL, VkAppsErrors.Client.NO_PERMISSIONS)
                }
            })
        } catch (ex: Throwable) {
            // This catches everything, so malformed JSON is also reported as UNSUPPORTED_PLATFORM,
            // not INVALID_PARAMS.
            bridge.invokeWithDefaults(JsApiMethodType.FLASH_SET_LEVEL, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
        }
    }

    fun allowNotifications(json: String?) {
        bridge.host?.analytics?.trackEvent(JsApiMethodType.ALLOW_NOTIFICATIONS.methodName())
        if (!bridge.checkRequest(JsApiMethodType.ALLOW_NOTIFICATIONS, json, false)) return
        // No result is sent to the web app; the only effect is the view's loading indicator.
        ThreadUtils.runOnMainThread {
            bridge.host?.view?.showLoading()
        }
    }

    fun denyNotifications(json: String?) {
        bridge.host?.analytics?.trackEvent(JsApiMethodType.DENY_NOTIFICATIONS.methodName())
        if (!bridge.checkRequest(JsApiMethodType.DENY_NOTIFICATIONS, json, false)) return
        // Like allowNotifications, this only changes the view and sends nothing back over the
        // bridge.
        ThreadUtils.runOnMainThread {
            bridge.host?.view?.showError()
        }
    }
}
