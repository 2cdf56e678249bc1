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
import dto.MessageIntent
import errors.VkWebAppRequest
import org.json.JSONObject
import util.ErrorPayload
import util.EventPayload
import webapp.WebPermission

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
 * Asks the user to let [group] write with [intents] (the router's newsletter sheet: each intent a row, checked as its
 * value says; with no such rows, the single sheet of GroupMessageEvent). Accepted with something chosen: the server
 * is told (the chosen intents, all of them on the single sheet, with the request's [key]) and [onConfirmed] runs (the
 * command checks again), or [onFailed] with the server's error. [onAllowed], the command's direct answer, is not
 * needed here: the sheet always goes through the server. Nothing chosen, declined or dismissed: [onDenied] (the page
 * is told the user refused).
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
    val kinds = listOf(WebPermission.NewsletterPromo, WebPermission.NewsletterNonPromo, WebPermission.GroupMessage())
    val permissions = LinkedHashMap<WebPermission, Boolean>()
    intents.forEach { (intent, checked) -> kinds.find { it.id == intent.intent }?.let { permissions[it] = checked } }
    (this as StackSuperrappUiRouter<*>).showNewsletterPermissions(group, permissions, { chosen ->
        val allowed = if (permissions.isEmpty()) intents.keys.toList()
        else intents.keys.filter { intent -> chosen.any { (permission, on) -> on && permission.id == intent.intent } }
        if (chosen.values.none { it }) onDenied()
        else ServiceLocator.apiRegistry().messagesApi.allow(group.id, allowed, key).subscribe({ onConfirmed() }, { onFailed(it) })
    }, onDenied)
}
