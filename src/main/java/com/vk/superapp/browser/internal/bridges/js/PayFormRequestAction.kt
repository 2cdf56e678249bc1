/*
 * Handles an open-pay-form request from a web app. It refuses blocked apps, then parses the JSON
 * payload. It either opens the pay screen through the UI router or reports an OPEN_PAY_FORM error
 * back through the browser bridge.
 */
package com.vk.superapp.browser.internal.bridges.js

import app.ui.util.ServiceLocator
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject

/**
 * Action for handling pay form requests from JavaScript bridge.
 */
internal class PayFormRequestAction(
    private val host: PayFormHost,
    private val payload: String
) : () -> Unit {
    override fun invoke() {
        val bridge = host.browserBridge
        // A missing host or current app counts as not blocked, so the payload is still parsed.
        val isBlocked = bridge.host?.getCurrentApp()?.isBlocked ?: false
        if (!isBlocked) {
            try {
                val json = JSONObject(payload)
                // Only the presence of the three keys is checked here, not their values.
                if (json.has("app_id") && json.has("action") && json.has("params")) {
                    // If the host is gone by now, the request is dropped without any reply to the
                    // page.
                    val bridgeHost = bridge.host ?: return
                    val appId = json.optString("app_id")
                    val action = json.optString("action")
                    // The host builds the data passed to openVkPay from the whole parsed object,
                    // not just params.
                    val data = bridgeHost.buildPayload(json)
                    ServiceLocator.uiRouter.openVkPay(appId, action, data)
                } else {
                    bridge.invokeWithDefaults(JsApiMethodType.OPEN_PAY_FORM, VkAppsErrors.Client.MISSING_PARAMS)
                }
            } catch (e: JSONException) {
                // The JSONObject constructor throws this for a payload that is not valid JSON.
                bridge.invokeWithDefaults(JsApiMethodType.OPEN_PAY_FORM, VkAppsErrors.Client.INVALID_PARAMS)
            }
        } else {
            host.browserBridge.sendError(JsApiMethodType.OPEN_PAY_FORM, VkAppsErrors.Client.ACCESS_DENIED.createError())
        }
    }
}
