/*
 * When invoked, passes the raw payload to the host's COPY_TEXT command; a null host, controller or
 * command makes this a no-op.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.commands.controller.VkUiCommand

internal class CopyTextAction(
    private val payload: String,
    private val bridge: JsVkBrowserBridge,
) : () -> Unit {
    override fun invoke() {
        bridge.host?.commandsController?.getCommand(VkUiCommand.COPY_TEXT)?.handleJson(payload)
    }
}
