package com.vk.superapp.browser.internal.commands

import app.bridge.errors.EventBridge
import app.bridge2.SuperappUiBridge
import app.ui.util.ServiceLocator
import com.google.gson.Gson
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.js.bridge.events.EventNames
import dialogconfig.PermissionDialogConfig
import dto.MessageIntent
import errors.VkWebAppRequest
import org.json.JSONObject
import util.ErrorPayload
import util.EventPayload

// The event-named answers of the allow-messages command, sent as the bridge's method of the same JS name.

private fun JsVkBrowserCoreBridge.methodOf(event: EventNames) = JsApiMethodType.fromMethodName(resolveEventName(event))

/** {"error_type", "error_data"} of the request's reason, as the event's "Failed". */
internal fun JsVkBrowserCoreBridge.sendError(event: EventNames, payload: ErrorPayload) {
    val request = payload.request
    val data = (request.errorData as? VkWebAppRequest.ErrorData.ReasonValue)?.reason ?: request.errorData
    sendError(methodOf(event), JSONObject().put("error_type", request.errorType).put("error_data", JSONObject(Gson().toJson(data))))
}

/** {"result", "request_id"} as the event's "Result". */
internal fun JsVkBrowserCoreBridge.sendSuccess(event: EventNames, payload: EventPayload) =
    sendSuccess(methodOf(event), payload.data.requestId, JSONObject().put("result", payload.data.result))

/** Whether the event's call may run now (the app not blocked; with [needsActiveScreen], the screen in use). */
internal fun JsVkBrowserCoreBridge.checkAccess(bridge: EventBridge, needsActiveScreen: Boolean): Boolean =
    checkRequest(methodOf(bridge.eventName), null, needsActiveScreen)

/**
 * Asks the user to let [group] write with [intents] (the sheet of GroupMessageEvent). Accepted: the server is told
 * (with the request's [key]) and [onConfirmed] runs (the command checks again), or [onFailed] with the server's
 * error. [onAllowed], the command's direct answer, is not needed here: this sheet always goes through the server.
 * Declined or dismissed: [onDenied] (the page is told the user refused).
 */
internal fun SuperappUiBridge.showAllowMessagesFromGroup(
    group: WebGroup,
    intents: Map<MessageIntent, Boolean>,
    key: String?,
    onConfirmed: () -> Unit,
    @Suppress("UNUSED_PARAMETER") onAllowed: () -> Unit,
    onFailed: (Throwable) -> Unit,
    onDenied: () -> Unit,
) {
    (this as StackSuperrappUiRouter<*>).showPermissionSheet(
        SuperappUiBridge.UiEvent.GroupMessageEvent(group),
        object : PermissionDialogConfig.Callback {
            override fun onAccept() {
                ServiceLocator.apiRegistry().messagesApi.allow(group.id, intents.keys.toList(), key)
                    .subscribe({ onConfirmed() }, { onFailed(it) })
            }

            override fun onDecline() = onDenied()

            override fun onCancel() = onDenied()
        }
    )
}
