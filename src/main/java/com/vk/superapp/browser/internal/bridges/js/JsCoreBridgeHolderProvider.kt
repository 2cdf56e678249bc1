/*
 * Each call builds a JsCoreBridgeHolder around the stored browser bridge, typed as Any.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsCoreBridgeHolder

internal class JsCoreBridgeHolderProvider(
    private val bridge: JsVkBrowserBridge
) : () -> Any {
    override fun invoke() = JsCoreBridgeHolder(bridge)
}
