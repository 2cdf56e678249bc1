/*
 * A factory that builds a new FeatureDelegate for the given bridge each time it is invoked.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.FeatureDelegate

internal class CreateFeatureDelegateAction(private val bridge: JsVkBrowserBridge) : () -> FeatureDelegate {
    override fun invoke() = FeatureDelegate(bridge)
}
