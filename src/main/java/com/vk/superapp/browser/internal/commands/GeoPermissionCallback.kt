/*
 * Handles the location step of a geodata request. It posts a location-permission event, then asks
 * the command whether the GEO permission is held. If it is held, a location request follows
 * straight away. Otherwise the command shows its geo bottom sheet and logs that it was shown. A
 * failed check reports USER_DENIED to the bridge.
 */
package com.vk.superapp.browser.internal.commands

import app.ui.util.CollectionUtils
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.browser.utils.EventHolder
import com.vk.superapp.browser.utils.VkUiPermissionGranted
import com.vk.superapp.core.errors.VkAppsErrors

internal class GeoPermissionCallback(
    private val command: VkUiGetGeoCommand,
    private val checkBridge: Boolean,
    private val fromVkPay: Boolean
) : () -> Unit {
    override operator fun invoke() {
        EventHolder.post(
            VkUiPermissionGranted(
                command.requestId,
                CollectionUtils.listOf(VkUiPermissionGranted.Permission.LOCATION.value)
            )
        )
        command.checkPermissions(VkUiPermissionsHandler.Permissions.GEO, { granted ->
            val activity = command.fragment.activity
            // A missing, finishing or destroyed activity can't show anything, so the bridge gets
            // UNKNOWN_ERROR instead.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                command.bridge?.sendError(
                    JsApiMethodType.GET_GEODATA,
                    VkAppsErrors.Client.UNKNOWN_ERROR
                )
            } else {
                if (granted) {
                    command.requestLocation(fromVkPay)
                } else {
                    // With checkBridge set, the sheet is skipped when there is no bridge or the
                    // bridge rejects GET_GEODATA.
                    if (checkBridge) {
                        val bridge = command.bridge ?: return@checkPermissions
                        if (!bridge.isMethodAvailable(JsApiMethodType.GET_GEODATA, true)) {
                            return@checkPermissions
                        }
                    }
                    command.showGeoBottomSheet(fromVkPay)
                    command.analytics?.logEvent("get_geodata", "show")
                }
            }
        }, {
            command.bridge?.sendError(
                JsApiMethodType.GET_GEODATA,
                VkAppsErrors.Client.USER_DENIED
            )
        })
    }
}
