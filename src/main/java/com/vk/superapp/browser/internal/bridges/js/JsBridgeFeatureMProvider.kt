/*
 * Each call builds a JsBridgeFeatureM for the stored core bridge, typed as Any.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsBridgeFeatureM

internal class JsBridgeFeatureMProvider(
    private val bridge: JsVkBrowserCoreBridge
) : () -> Any {
    override fun invoke() = JsBridgeFeatureM(bridge)
}
