/*
 * Each call builds a JsBridgeFeatureN for the stored browser bridge, typed as Any.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsBridgeFeatureN

internal class JsBridgeFeatureNProvider(
    private val bridge: JsVkBrowserBridge
) : () -> Any {
    override fun invoke() = JsBridgeFeatureN(bridge)
}
