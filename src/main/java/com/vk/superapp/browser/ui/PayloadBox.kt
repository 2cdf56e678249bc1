/*
 * Checks the page's SEND_PAYLOAD request, reads its JSON body and then, on the main thread, sends
 * the payload to the server as apps.sendPayload, tying the call to the browser view's disposables.
 * Each step that fails answers the page with its own client error: INVALID_PARAMS for an
 * unreadable body, MISSING_PARAMS for an absent group or payload, and UNKNOWN_ERROR when no app or
 * browser view is at hand.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.internal.ApiMethodRequest
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * The page sends a payload to a community ({"group_id", "payload"}); the answer goes back through
 * [PayloadResultCallback] or [PayloadErrorCallback].
 */
internal class PayloadBox(private val bridge: JsVkBrowserBridge) {

    fun send(data: String?) {
        val method = JsApiMethodType.SEND_PAYLOAD
        // The third argument is false here, while the other boxes pass true. When the check fails,
        // the method stops without sending an answer of its own.
        if (!bridge.checkRequest(method, data, false)) return
        val json = try {
            JSONObject(data.orEmpty())
        } catch (e: JSONException) {
            return bridge.sendError(method, VkAppsErrors.Client.INVALID_PARAMS, null)
        }
        // optLong gives 0 for a missing or non-numeric group_id, so 0 stands for "absent". The
        // payload may be any JSON value and is sent as its toString, so {"a":1} is sent as that
        // text.
        val groupId = json.optLong("group_id")
        val payload = json.opt("payload")
        if (groupId == 0L || payload == null) return bridge.sendError(method, VkAppsErrors.Client.MISSING_PARAMS, null)
        ThreadUtils.runOnMainThread {
            val app = bridge.host?.getCurrentApp()
            val view = (bridge.host?.getView() as? VkBrowserFragment)?.browserView
            if (app == null || view == null) {
                return@runOnMainThread bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR, null)
            }
            view.disposables.add(SendPayloadRequest(app.appId, groupId, payload.toString()).toObservable(null)
                .subscribe({ PayloadResultCallback(view).invoke(it) }, { PayloadErrorCallback(view).invoke(it) }))
        }
    }

    /** The app [appId]'s [payload] for the community [groupId]; true once the community has it. */
    class SendPayloadRequest(appId: Long, groupId: Long, payload: String) : ApiMethodRequest<Boolean>("apps.sendPayload") {
        init {
            putLong(appId, "app_id")
            putLong(groupId, "group_id")
            putString("payload", payload)
        }

        /**
         * Any response other than the number 1, including a missing one, parses as false.
         */
        override fun parse(json: JSONObject): Boolean = json.optInt("response") == 1
    }
}
