/*
 * Pairs the AllowMessagesFromGroup event with a handler factory; AllowMessagesFromGroupAction also
 * uses it to build the handler for its error response.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.js.bridge.events.EventNames
import app.bridge.errors.EventBridge
import errors.VkWebAppRequest as VkWebAppBoolResponse
import util.RequestEventHandler as AllowMessagesFromGroupHandler
import util.BridgeHandler as JsHandler

internal class AllowMessagesFromGroupBridgeMethod : EventBridge {
    /**
     * Each call wraps the given request in a new RequestEventHandler with a fixed second argument
     * of 1.
     */
    override fun createHandler(response: VkWebAppBoolResponse): JsHandler = AllowMessagesFromGroupHandler(response, 1)

    override fun getEventName(): EventNames = EventNames.AllowMessagesFromGroup
}
