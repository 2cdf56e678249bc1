/*
 * When invoked, passes the raw payload to the host's KEEP_SCREEN_ON command; a null host,
 * controller or command makes it a no-op.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.commands.controller.VkUiCommand

internal class KeepScreenOnAction(
    private val payload: String,
    private val bridge: JsVkBrowserBridge,
) : () -> Unit {
    override fun invoke() {
        bridge.host
            ?.commandsController
            ?.getCommand(VkUiCommand.KEEP_SCREEN_ON)
            ?.handleJson(payload)
    }
}
