package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.js.bridge.events.EventNames
import app.bridge.errors.EventBridge
import responses.VkWebAppBoolResponse
import util.AllowMessagesFromGroupHandler
import util.JsHandler

/**
 * Error factory for the AllowMessagesFromGroup event. It is used by AllowMessagesFromGroupAction
 * to report a bad payload.
 */
class AllowMessagesFromGroupBridgeMethod : EventBridge {
    override fun createError(response: VkWebAppBoolResponse): JsHandler = AllowMessagesFromGroupHandler(response, 1)

    override fun getEventName(): EventNames = EventNames.AllowMessagesFromGroup
}
