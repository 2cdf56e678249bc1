/*
 * Builds a new JsClientDelegate from the bridge and bridge.authDelegate.value, reading that value
 * each time it is invoked.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsClientDelegate

internal class CreateClientDelegateAction(
    private val bridge: JsVkBrowserBridge
) : () -> JsClientDelegate {
    override fun invoke(): JsClientDelegate = JsClientDelegate(bridge, bridge.authDelegate.value)
}
