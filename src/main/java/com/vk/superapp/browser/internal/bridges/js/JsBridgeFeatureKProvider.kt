/*
 * Each call builds a JsBridgeFeatureK for the stored browser bridge, typed as Any.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsBridgeFeatureK

internal class JsBridgeFeatureKProvider(
    private val bridge: JsVkBrowserBridge
) : () -> Any {
    override fun invoke() = JsBridgeFeatureK(bridge)
}
