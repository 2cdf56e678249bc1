/*
 * A factory that creates a new JsDeviceDelegate for the given bridge each time it is invoked.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsDeviceDelegate

internal class CreateDeviceDelegateAction(
    private val bridge: JsVkBrowserBridge
) : () -> JsDeviceDelegate {
    override fun invoke(): JsDeviceDelegate = JsDeviceDelegate(bridge)
}
