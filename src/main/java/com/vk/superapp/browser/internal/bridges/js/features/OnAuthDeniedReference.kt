/*
 * When auth is denied, clears the registry's access token and reports USER_DENIED for
 * AUTH_BY_EXCHANGE_TOKEN through the delegate's bridge.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import app.ui.util.ServiceLocator
import app.bridge.errors.JsApiBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import app.bridge2.SuperappApiRegistry

internal class OnAuthDeniedReference(private val delegate: JsAuthByExchangeDelegate) :
    () -> Unit {
    override fun invoke() {
        ServiceLocator.get()
        // The token is cleared before the report, so it is already null in the registry when the
        // denial is sent.
        SuperappApiRegistry.setAccessToken(null)
        JsApiBridge.JsApiBridgeDefaults.invokeWithDefaults(
            delegate.bridge,
            JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN,
            VkAppsErrors.Client.USER_DENIED,
            null,
            null,
            null,
            28
        )
    }
}
