package com.vk.superapp.browser.ui

import api.apps.AddToMenuRequest
import app.bridge.errors.ErrorMapper
import com.vk.superapp.browser.internal.bridges.js.AddToFavoritesBridgeMethod
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.commands.checkAccess
import com.vk.superapp.browser.internal.commands.sendSuccess
import util.EventPayload

/**
 * The page adds its app to the user's favourites (VKWebAppAddToFavorites): the server's apps.addToMenu, then
 * {"result": true} to the page; a server error goes back as the AddToFavorites error (see AddToFavoritesBridgeMethod).
 */
internal class FavoritesBox(private val bridge: JsVkBrowserCoreBridge) {
    private val method = AddToFavoritesBridgeMethod()

    fun add() {
        if (!bridge.checkAccess(method, false)) return
        val app = bridge.host?.getCurrentApp()
            ?: return bridge.respond(method.eventName, method.createHandler(ErrorMapper.successWithoutData(bridge)))
        AddToMenuRequest(app.id).toObservable(null).subscribe(
            { bridge.sendSuccess(method.eventName, EventPayload("VKWebAppAddToFavoritesResult", EventPayload.Result(true, null))) },
            { bridge.respond(method.eventName, method.createHandler(ErrorMapper.apiErrorFor(method.eventName, bridge, it.message))) })
    }
}
