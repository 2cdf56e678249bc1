/*
 * Ignores which permissions were granted and only tells the host that a permission result has
 * arrived.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler

internal class OnPermissionsGrantedAction(private val host: JsGameHost) : (List<VkUiPermissionsHandler.Permissions>) -> Unit {
    override operator fun invoke(permissions: List<VkUiPermissionsHandler.Permissions>) {
        host.onPermissionsResult()
    }
}
