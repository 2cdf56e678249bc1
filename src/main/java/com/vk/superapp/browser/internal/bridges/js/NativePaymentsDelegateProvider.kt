/*
 * Each call builds a JsNativePaymentsDelegate for the stored core bridge, typed as Any.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsNativePaymentsDelegate

internal class NativePaymentsDelegateProvider(
    private val bridge: JsVkBrowserCoreBridge
) : () -> Any {
    override fun invoke() = JsNativePaymentsDelegate(bridge)
}
