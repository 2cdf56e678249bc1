package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.js.bridge.events.EventNames
import app.bridge.errors.EventBridge
import responses.VkWebAppBoolResponse
import util.AddToFavoritesHandler
import util.JsHandler

/**
 * Error factory for the AddToFavorites event that wraps the given response in an
 * AddToFavoritesHandler.
 */
class AddToFavoritesBridgeMethod : EventBridge {
    override fun createError(response: VkWebAppBoolResponse): JsHandler = AddToFavoritesHandler(response, 1)

    override fun getEventName(): EventNames = EventNames.AddToFavorites
}
