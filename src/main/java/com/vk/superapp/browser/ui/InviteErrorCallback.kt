/*
 * Forwards an invite-box failure to the browser as the SHOW_INVITE_BOX result, using the
 * VkAppsErrors value built from the throwable.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors

internal class InviteErrorCallback(
    private val view: VkBrowserView
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable): Unit = with(view) {
        browser.sendMethodResult(
            JsApiMethodType.SHOW_INVITE_BOX,
            VkAppsErrors.fromThrowable(error, null, null)
        )
    }
}
