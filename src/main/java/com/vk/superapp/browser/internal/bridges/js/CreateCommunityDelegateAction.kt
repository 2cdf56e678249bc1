/*
 * Builds a new JsCommunityBridgeDelegate from the bridge and bridge.authDelegate.value; the auth
 * delegate value is read when invoked, not when the action is constructed.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsCommunityBridgeDelegate

internal class CreateCommunityDelegateAction(
    private val bridge: JsVkBrowserBridge
) : () -> JsCommunityBridgeDelegate {
    override fun invoke(): JsCommunityBridgeDelegate =
        JsCommunityBridgeDelegate(bridge, bridge.authDelegate.value)
}
