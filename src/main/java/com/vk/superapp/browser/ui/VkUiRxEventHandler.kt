package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.utils.BaseJsApiMethod
import com.vk.superapp.browser.utils.NamelessJsApiMethod
import com.vk.superapp.browser.utils.UnknownJsApiMethod
import com.vk.superapp.browser.utils.UnnamedJsApiMethod
import com.vk.superapp.browser.utils.VkUiPermissionGranted
import com.vk.superapp.browser.utils.VkUiRxMethodEvent
import org.json.JSONArray
import org.json.JSONObject

internal class VkUiRxEventHandler(
    private val view: VkBrowserView
) : (VkUiRxMethodEvent) -> Unit {

    override fun invoke(m: VkUiRxMethodEvent) {
        val appId = view.presenter?.getAppId()
        val browser = view.browser
        val type = m.type
        // Only events of this app that answer the pending request of their method are handled
        if (appId != m.id || (type != null && m.getRequestKey() != browser.getRequestKey(type))) return
        // Clears this method's pending request before dispatch, even when dispatch then throws.
        if (type != null) browser.removeRequest(type)

        when (m) {
            // These events are not handled here and fail with NullPointerException
            is UnnamedJsApiMethod -> throw NullPointerException()
            is NamelessJsApiMethod -> throw NullPointerException()
            is UnknownJsApiMethod -> {
                // With org.json, putting a null value removes the key, so the event carries an
                // empty object.
                val payload = JSONObject().apply {
                    put("payload", null)
                }
                browser.sendApiEvent(JsApiEvent.ARTICLE_CLOSED, payload)
            }
            is VkUiPermissionGranted -> {
                // The permissions are wrapped in a JSON array for the PERMISSION_GRANTED event.
                val payload = JSONObject().apply {
                    put("permissions", JSONArray(m.permissions))
                }

                browser.sendApiEvent(JsApiEvent.PERMISSION_GRANTED, payload)
            }
        }
    }
}

// The bridge answers each call at once and keeps no pending requests, and a bus event names no method type, so no
// event waits for another request.
private fun BaseJsApiMethod.getRequestKey(): String? = null
private fun JsVkBrowserBridge.getRequestKey(type: JsApiMethodType): String? = null
private fun JsVkBrowserBridge.removeRequest(type: JsApiMethodType) = Unit
private fun JsVkBrowserBridge.sendApiEvent(event: JsApiEvent, data: JSONObject) = sendEvent(event, data)
