/*
 * Each call builds a JsShowActionMenuDelegate from the core bridge and that bridge's host, which
 * is read at call time.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsShowActionMenuDelegate

internal class ShowActionMenuDelegateProvider(
    private val bridge: JsVkBrowserCoreBridge
) : () -> Any {
    override fun invoke() = JsShowActionMenuDelegate(bridge, bridge.host)
}
