/*
 * Gate that lets a text share go ahead through ShareTextAction only when the host view has an
 * activity. Otherwise it sends the unknown error for the share request.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors

internal class ShareTextCheckAction(
    private val bridge: JsVkBrowserCoreBridge,
    private val first: String?,
    private val second: String?,
    private val text: String?
) : () -> Unit {
    private fun getError() = bridge.invokeJsApiDefaultCallback(
        JsApiMethodType.SHARE,
        VkAppsErrors.Client.UNKNOWN_ERROR
    )

    override fun invoke() {
        // sharing needs an activity behind the host view, otherwise an error is reported
        if (bridge.host?.view?.activity2 != null) {
            // ShareTextAction checks the bridge context again on its own and can still report the
            // same unknown error.
            ShareTextAction(bridge, text).invoke()
        } else {
            getError()
        }
    }
}
