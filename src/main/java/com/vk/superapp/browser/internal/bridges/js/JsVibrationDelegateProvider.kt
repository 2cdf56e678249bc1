/*
 * Each call builds a JsVibrationDelegate for the stored browser bridge, typed as Any.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsVibrationDelegate

internal class JsVibrationDelegateProvider(
    private val bridge: JsVkBrowserBridge
) : () -> Any {
    override fun invoke() = JsVibrationDelegate(bridge)
}
