/*
 * When invoked, passes the raw JSON payload to the host's ASK_WORKOUT_PERMISSIONS command; a null
 * host, controller or command makes it a no-op.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.commands.controller.VkUiCommand

internal class AskWorkoutPermissionsAction(
    private val payload: String,
    private val bridge: JsVkBrowserBridge,
) : () -> Unit {
    override fun invoke() {
        bridge.host
            ?.commandsController
            ?.getCommand(VkUiCommand.ASK_WORKOUT_PERMISSIONS)
            ?.handleJson(payload)
    }
}
