/*
 * Each call builds a JsSurveyDelegate from the browser bridge and the VkUiPresenter host,
 * returning it as Any.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.JsSurveyDelegate
import com.vk.superapp.browser.internal.delegates.presenters.VkUiPresenter

internal class JsSurveyDelegateProvider(
    private val bridge: JsVkBrowserBridge,
    private val host: VkUiPresenter
) : () -> Any {
    override fun invoke() = JsSurveyDelegate(bridge, host)
}
