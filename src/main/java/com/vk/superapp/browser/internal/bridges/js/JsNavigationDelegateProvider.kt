/*
 * Each call builds a JsNavigationDelegate for the stored browser bridge, typed as Any.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsNavigationDelegate

internal class JsNavigationDelegateProvider(
    private val bridge: JsVkBrowserBridge
) : () -> Any {
    override fun invoke() = JsNavigationDelegate(bridge)
}
