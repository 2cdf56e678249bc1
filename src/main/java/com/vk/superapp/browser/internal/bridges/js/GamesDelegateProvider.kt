/*
 * Each call builds a JsGamesDelegate from the game host, passing the one presenter for both of its
 * last two parameters.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsGamesDelegate
import com.vk.superapp.browser.internal.delegates.presenters.GamePresenter

internal class GamesDelegateProvider(
    private val host: JsGameHost,
    private val presenter: GamePresenter
) : () -> Any {
    override fun invoke() = JsGamesDelegate(host, presenter, presenter)
}
