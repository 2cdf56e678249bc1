/*
 * Handles the user's answer on the location-sharing sheet for a pending geo request. Denying or
 * cancelling reports a user-denied error to the page. Allowing asks for the geo permission and,
 * once it is granted, hands control back to the command to fetch the location.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.JsApiMethodType.GET_GEODATA
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.core.errors.VkAppsErrors.Client
import dialogconfig.PermissionDialogConfig

class GeoBottomSheetListener(
    val command: VkUiGetGeoCommand,
    val waitForResult: Boolean
) : PermissionDialogConfig.Listener {

    override fun onDenied() {
        command.bridge?.invokeWithDefaults(GET_GEODATA, Client.USER_DENIED)
        command.analytics?.trackEvent("get_geodata", "deny")
    }

    override fun onAllowed() {
        // Without a permissions handler on the command nothing happens here, not even the
        // analytics event.
        command.permissionsHandler?.let { permissionsHandler ->
            val request = permissionsHandler.requestPermission(VkUiPermissionsHandler.Permissions.GEO)
            command.compositeDisposable?.add(request.subscribe({
                command.requestLocation(waitForResult)
            }, {
                command.bridge?.sendError(GET_GEODATA, it)
            }))
            command.analytics?.trackEvent("get_geodata", "allow")
        }
    }

    override fun onCancel() {
        command.bridge?.invokeWithDefaults(GET_GEODATA, Client.USER_DENIED)
        command.analytics?.trackEvent("get_geodata", "deny")
    }
}
