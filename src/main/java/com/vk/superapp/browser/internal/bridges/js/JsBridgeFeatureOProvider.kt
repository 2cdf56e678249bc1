/*
 * Each call builds a JsBridgeFeatureO for the stored browser bridge, typed as Any.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsBridgeFeatureO

internal class JsBridgeFeatureOProvider(
    private val bridge: JsVkBrowserBridge
) : () -> Any {
    override fun invoke() = JsBridgeFeatureO(bridge)
}
