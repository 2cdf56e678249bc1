/*
 * When invoked, passes the raw payload to the host's GET_STEPS command; if the host, controller or
 * command is null, nothing happens.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.commands.controller.VkUiCommand

internal class GetStepsAction(
    private val payload: String,
    private val bridge: JsVkBrowserBridge,
) : () -> Unit {
    override fun invoke() {
        bridge.host?.commandsController
            ?.getCommand(VkUiCommand.GET_STEPS)
            ?.handleJson(payload)
    }
}
