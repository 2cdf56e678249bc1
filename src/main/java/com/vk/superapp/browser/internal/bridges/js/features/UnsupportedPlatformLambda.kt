/*
 * Each call reports the same UNSUPPORTED_PLATFORM client error for SECURE_TOKEN_GET through the
 * delegate's error reporter; the lambda takes no input.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors

internal class UnsupportedPlatformLambda(private val delegate: JsVkPayDelegate) :
    () -> Unit {
    override fun invoke() {
        delegate.errorReporter.reportError(
            JsApiMethodType.SECURE_TOKEN_GET,
            VkAppsErrors.Client.createError(VkAppsErrors.Client.UNSUPPORTED_PLATFORM, null, null, null, 7)
        )
    }
}
