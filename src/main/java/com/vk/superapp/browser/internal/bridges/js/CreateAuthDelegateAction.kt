/*
 * A factory that builds a new JsAuthDelegate for the given bridge each time it is invoked.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsAuthDelegate

internal class CreateAuthDelegateAction(private val bridge: JsVkBrowserBridge) : () -> JsAuthDelegate {
    override fun invoke() = JsAuthDelegate(bridge)
}
