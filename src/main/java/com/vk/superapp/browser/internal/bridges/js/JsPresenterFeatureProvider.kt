/*
 * Each call builds a JsPresenterFeature from the browser bridge and the VkUiPresenter host,
 * returning it as Any.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsPresenterFeature
import com.vk.superapp.browser.internal.delegates.presenters.VkUiPresenter

internal class JsPresenterFeatureProvider(
    private val bridge: JsVkBrowserBridge,
    private val host: VkUiPresenter
) : () -> Any {
    override fun invoke() = JsPresenterFeature(bridge, host)
}
