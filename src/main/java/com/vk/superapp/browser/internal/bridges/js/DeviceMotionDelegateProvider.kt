/*
 * Returns, on each call, the device motion delegate that JsSensorDelegate creates for the stored
 * core bridge.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsSensorDelegate

internal class DeviceMotionDelegateProvider(
    private val bridge: JsVkBrowserCoreBridge
) : () -> Any {
    override fun invoke() = JsSensorDelegate.createDeviceMotionDelegate(bridge)
}
