package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.commands.sendError
import com.vk.superapp.js.bridge.events.EventNames
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import app.bridge2.SuperappUiBridge
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import org.json.JSONObject

// The answers that the screen's pieces send to the page, in the names they call them by.

/** The method's result. */
internal fun JsVkBrowserCoreBridge.sendMethodData(method: JsApiMethodType, data: JSONObject) = sendResult(method, null, data)

/** An event the page did not ask for. */
internal fun JsVkBrowserCoreBridge.sendApiEvent(event: JsApiEvent, data: JSONObject) = sendEvent(event, data)

/** A method's failure, given as the error payload. */
internal fun JsVkBrowserCoreBridge.sendMethodResult(method: JsApiMethodType, error: JSONObject) = sendError(method, error)

/** The answer of a box the user went through. */
internal fun VkBrowserView.getSuccessResult(): JSONObject = JSONObject().put("success", true)

/** A toast over the router's newest screen. */
internal fun SuperappUiBridge.showToastOnCurrent(text: String) {
    (this as? StackSuperrappUiRouter<*>)?.showToastOnCurrent(text)
}

/** Runs [block] on the bridge of the screen, when the screen still has one. */
internal fun BrowserSourceHolder.jsApiNullable(block: JsVkBrowserCoreBridge.() -> Unit) {
    sourceProvider.invoke()?.block()
}

/** The bridge of [fragment]'s browser while its view stands. */
internal class FragmentSourceProvider(private val fragment: VkBrowserFragment) : () -> JsVkBrowserCoreBridge? {
    override fun invoke(): JsVkBrowserCoreBridge? = if (fragment.view != null) fragment.browserView.bridge else null
}

/** An event's failure (see the commands' sendError). */
internal fun JsVkBrowserCoreBridge.subscribeEvent(event: EventNames, payload: util.ErrorPayload) = sendError(event, payload)

/** The AddToCommunity event's result: {"group_id"}. */
internal fun JsVkBrowserCoreBridge.sendEventObject(event: EventNames, result: events.AddToCommunityResult) =
    sendResult(JsApiMethodType.fromMethodName(resolveEventName(event)), result.data.requestId, JSONObject().put("group_id", result.data.groupId))

/** The router's newest screen. */
internal fun SuperappUiBridge.getCurrentFragment(): androidx.fragment.app.Fragment? =
    (this as? StackSuperrappUiRouter<*>)?.getCurrentFragment()
