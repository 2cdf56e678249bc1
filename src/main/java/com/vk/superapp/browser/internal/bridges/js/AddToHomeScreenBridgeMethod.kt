/*
 * Pairs the AddToHomeScreen event with a handler factory, so the bridge can build the handler for
 * that event from a request.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.js.bridge.events.EventNames
import app.bridge.errors.EventBridge
import errors.VkWebAppRequest as VkWebAppBoolResponse
import util.RequestEventHandler as AddToHomeScreenHandler
import util.BridgeHandler as JsHandler

internal class AddToHomeScreenBridgeMethod : EventBridge {
    /**
     * Each call wraps the given request in a new RequestEventHandler with a fixed second argument
     * of 1.
     */
    override fun createHandler(response: VkWebAppBoolResponse): JsHandler = AddToHomeScreenHandler(response, 1)

    override fun getEventName(): EventNames = EventNames.AddToHomeScreen
}
