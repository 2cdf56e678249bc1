/*
 * Routes a web app's custom message to a handler in JsFeatureRegistry.handlers, chosen by its
 * action string, and passes the optional payload object along. The lookup and the call run on the
 * main thread. A non-null result is sent back as the result. An unknown action or a null result
 * from the handler is reported as UNSUPPORTED_PLATFORM.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import org.json.JSONObject

class JsCustomMessageDelegate(
    private val bridge: JsVkBrowserCoreBridge
) {
    fun sendCustomMessage(json: String?) {
        if (!bridge.checkRequest(JsApiMethodType.CUSTOM_MESSAGE, json, false)) return
        try {
            val jsonObject = JSONObject(json)
            val action = jsonObject.getString("action")
            // optJSONObject yields null when payload is absent or is not an object, so handlers
            // must accept null.
            val payload = jsonObject.optJSONObject("payload")
            ThreadUtils.runOnMainThread {
                val handler = JsFeatureRegistry.handlers[action]
                val actionResult = handler?.invoke(payload)
                when (actionResult) {
                    null -> {
                        bridge.invokeWithDefaults(
                            JsApiMethodType.CUSTOM_MESSAGE,
                            VkAppsErrors.Client.UNSUPPORTED_PLATFORM
                        )
                    }

                    else -> {
                        bridge.sendResult(
                            JsApiMethodType.CUSTOM_MESSAGE,
                            null,
                            actionResult
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            // Covers an unparsable body or a missing action, both thrown before the main-thread
            // block is scheduled.
            bridge.sendError(JsApiMethodType.CUSTOM_MESSAGE, ex)
        }
    }
}
