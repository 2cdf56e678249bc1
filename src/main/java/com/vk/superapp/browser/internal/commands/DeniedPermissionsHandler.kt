/*
 * Reports USER_DENIED for GET_GEODATA to the bridge, whatever permissions are passed in; nothing
 * is sent when the command has no bridge.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.core.errors.VkAppsErrors

internal class DeniedPermissionsHandler(private val command: VkUiGetGeoCommand) : (List<String>) -> Unit {
    override operator fun invoke(permissions: List<String>) {
        command.bridge?.sendError(
            JsApiMethodType.GET_GEODATA,
            VkAppsErrors.Client.USER_DENIED
        )
    }
}
