package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.js.bridge.events.EventNames
import app.bridge.errors.EventBridge
import responses.VkWebAppBoolResponse
import util.AddToHomeScreenHandler
import util.JsHandler

/**
 * Error factory for the AddToHomeScreen event that wraps the given response in an
 * AddToHomeScreenHandler.
 */
class AddToHomeScreenBridgeMethod : EventBridge {
    override fun createError(response: VkWebAppBoolResponse): JsHandler = AddToHomeScreenHandler(response, 1)

    override fun getEventName(): EventNames = EventNames.AddToHomeScreen
}
