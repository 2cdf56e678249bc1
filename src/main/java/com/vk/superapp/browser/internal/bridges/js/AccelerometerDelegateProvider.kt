/*
 * Returns, on each call, the accelerometer delegate that JsSensorDelegate creates for the stored
 * core bridge, typed only as Any.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsSensorDelegate

internal class AccelerometerDelegateProvider(
    private val bridge: JsVkBrowserCoreBridge
) : () -> Any {
    override fun invoke() = JsSensorDelegate.createAccelerometerDelegate(bridge)
}
