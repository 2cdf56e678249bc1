/*
 * Each call builds a JsVkPayDelegate from the browser bridge and the VkUiPresenter host, returning
 * it as Any.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsVkPayDelegate
import com.vk.superapp.browser.internal.delegates.presenters.VkUiPresenter

internal class JsVkPayDelegateProvider(
    private val bridge: JsVkBrowserBridge,
    private val host: VkUiPresenter
) : () -> Any {
    override fun invoke() = JsVkPayDelegate(bridge, host)
}
