/*
 * Reports a USER_DENIED client error for SECURE_TOKEN_GET through the delegate's error reporter;
 * it differs from UnsupportedPlatformLambda only in the error code.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors

internal class UserDeniedLambda(private val delegate: JsVkPayDelegate) : () -> Unit {
    override fun invoke() {
        delegate.errorReporter.reportError(
            JsApiMethodType.SECURE_TOKEN_GET,
            VkAppsErrors.Client.createError(VkAppsErrors.Client.USER_DENIED, null, null, null, 7)
        )
    }

}
