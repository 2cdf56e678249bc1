/*
 * When invoked, passes the raw payload to the host's SET_VK_RUN_TARGET_NOTIFICATION command; a
 * null host, controller or command makes it a no-op.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.commands.controller.VkUiCommand

internal class SetVkRunTargetNotificationAction(
    private val payload: String,
    private val bridge: JsVkBrowserBridge
) : () -> Unit {
    override fun invoke() {
        bridge.host?.commandsController
            ?.getCommand(VkUiCommand.SET_VK_RUN_TARGET_NOTIFICATION)
            ?.handleJson(payload)
    }
}
