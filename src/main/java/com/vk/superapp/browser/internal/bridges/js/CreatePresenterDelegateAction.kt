/*
 * Creates a PresenterDelegate from the bridge and an optional VkUiPresenter; a null presenter is
 * passed through to the delegate as it is.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.PresenterDelegate
import com.vk.superapp.browser.internal.delegates.presenters.VkUiPresenter

internal class CreatePresenterDelegateAction(
    private val bridge: JsVkBrowserBridge,
    private val presenter: (VkUiPresenter)?,
) : () -> PresenterDelegate {
    override fun invoke() = PresenterDelegate(bridge, presenter)
}
