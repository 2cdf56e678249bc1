/*
 * When invoked, passes the raw JSON payload to the host's GET_STEPS_PERMISSIONS command; a null
 * host, controller or command makes it a no-op.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.commands.controller.VkUiCommand

internal class GetStepsPermissionsAction(
    private val payload: String,
    private val bridge: JsVkBrowserBridge,
) : () -> Unit {
    override fun invoke() {
        bridge.host
            ?.commandsController
            ?.getCommand(VkUiCommand.GET_STEPS_PERMISSIONS)
            ?.handleJson(payload)
    }
}
