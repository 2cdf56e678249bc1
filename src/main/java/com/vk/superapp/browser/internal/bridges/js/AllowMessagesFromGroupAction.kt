/*
 * Parses the page's JSON payload with Gson into a VkWebAppAllowMessagesFromGroup request and
 * passes it to the host's ALLOW_MESSAGES_FROM_GROUP command. On the error path it instead responds
 * under the AllowMessagesFromGroup event, using a handler built by the injected
 * AllowMessagesFromGroupBridgeMethod.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.js.bridge.events.EventNames
import app.bridge.errors.ErrorMapper
import util.VkWebAppAllowMessagesFromGroup

internal class AllowMessagesFromGroupAction(
    private val json: String?,
    private val bridge: JsVkBrowserBridge,
    private val createError: AllowMessagesFromGroupBridgeMethod
) : () -> Unit {
    override fun invoke() {
        // A missing or unparsable payload is reported back to the page as an error event
        val request: VkWebAppAllowMessagesFromGroup? = try {
            if (json != null) {
                ErrorMapper.gson.fromJson(json, VkWebAppAllowMessagesFromGroup::class.java)
            } else {
                // The null branch and the catch branch send the same response: a handler built
                // from ErrorMapper.successWithoutData(bridge).
                bridge.respond(
                    EventNames.AllowMessagesFromGroup,
                    createError.createHandler(ErrorMapper.successWithoutData(bridge))
                )
                null
            }
        } catch (e: Exception) {
            bridge.respond(
                EventNames.AllowMessagesFromGroup,
                createError.createHandler(ErrorMapper.successWithoutData(bridge))
            )
            // Yielding null here, as on the null branch, keeps the command below from running.
            null
        }
        if (request != null) {
            // Each safe call stops silently if the host, controller or command is absent, so a
            // parsed request can go unhandled.
            bridge.host?.commandsController?.getCommand(VkUiCommand.ALLOW_MESSAGES_FROM_GROUP)
                ?.onRequest(request)
        }
    }
}
