/*
 * Exposes the bridge it is constructed with as browserBridge.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.VkPayCheckoutHandler

internal class VkpayCheckoutBridgeHolder(jsVkBrowserCoreBridge: JsVkBrowserCoreBridge, vkpayCheckoutDelegate: VkPayCheckoutHandler) {
    val browserBridge = jsVkBrowserCoreBridge
}
