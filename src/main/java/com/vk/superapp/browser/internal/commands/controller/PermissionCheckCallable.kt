/*
 * Answers whether the controller's grantedPermissions list holds the permission's value, reading
 * the list at call time without loading it.
 */
package com.vk.superapp.browser.internal.commands.controller

import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import java.util.concurrent.Callable

class PermissionCheckCallable(
    val controller: VkUiCommandsController,
    val permission: VkUiPermissionsHandler.Permissions
) : Callable<Boolean> {
    override fun call(): Boolean {
        return controller.grantedPermissions.contains(permission.value)
    }
}
