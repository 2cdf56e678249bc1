/*
 * Each call builds a VkPayCheckoutHandler for the stored core bridge, typed as Any.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.VkPayCheckoutHandler

internal class VkPayCheckoutHandlerProvider(
    private val bridge: JsVkBrowserCoreBridge
) : () -> Any {
    override fun invoke() = VkPayCheckoutHandler(bridge)
}
