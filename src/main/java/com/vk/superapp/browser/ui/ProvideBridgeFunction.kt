/*
 * Adapts a VkBrowserFragment into a Function0 that returns, on each invoke, whatever
 * JsVkBrowserBridge the fragment's provideBridge gives at that moment.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import core.provider2.Function0

internal class ProvideBridgeFunction(private val receiver: VkBrowserFragment) :
    Function0<JsVkBrowserBridge> {
    override fun invoke(): JsVkBrowserBridge {
        return receiver.provideBridge()
    }
}
