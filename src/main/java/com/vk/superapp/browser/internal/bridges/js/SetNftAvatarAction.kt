/*
 * When invoked, passes the payload to the host's SET_NFT_AVATAR command; a null host, controller
 * or command makes this a no-op.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException

internal class SetNftAvatarAction(
    private val payload: String,
    private val bridge: JsVkBrowserBridge
) : () -> Unit {
    override fun invoke() {
        try {
            bridge.host?.commandsController?.getCommand(VkUiCommand.SET_NFT_AVATAR)?.handleJson(payload)
        } catch (e: JSONException) {
            // A JSONException from the command is answered through invokeWithDefaults with
            // SET_NFT_AVATAR and INVALID_PARAMS; other exceptions are not caught here.
            bridge.invokeWithDefaults(
                JsApiMethodType.SET_NFT_AVATAR,
                VkAppsErrors.Client.INVALID_PARAMS
            )
        }
    }
}
