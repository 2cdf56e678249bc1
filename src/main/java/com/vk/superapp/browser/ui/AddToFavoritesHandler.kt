/*
 * Links the add-to-favorites event name to its handler: the bridge reads the event name, then
 * builds a new FavoritesRequestHandler for each request.
 */
package com.vk.superapp.browser.ui

import app.bridge.errors.EventBridge
import com.vk.superapp.js.bridge.events.EventNames
import handlers.FavoritesRequestHandler
import handlers.RequestHandler
import errors.VkWebAppRequest

class AddToFavoritesHandler : EventBridge {

    override fun getEventName(): EventNames = EventNames.AddToFavorites

    override fun createHandler(request: VkWebAppRequest): RequestHandler {
        return FavoritesRequestHandler(request, 1)
    }
}
