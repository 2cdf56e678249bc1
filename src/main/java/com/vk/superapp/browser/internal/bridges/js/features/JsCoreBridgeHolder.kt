/*
 * Holds the given browser bridge and exposes it only as its JsVkBrowserCoreBridge type.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge

internal class JsCoreBridgeHolder(bridge: JsVkBrowserBridge) {
    val coreBridge: JsVkBrowserCoreBridge = bridge
}
