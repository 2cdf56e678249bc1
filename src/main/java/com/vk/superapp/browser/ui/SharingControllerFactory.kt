/*
 * Creates a new SharingController at each call, using the view's browser and a SharingCallback for
 * the same view.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.utils.share.SharingController

internal class SharingControllerFactory(
    private val view: VkBrowserView
) : (() -> SharingController) {
    override fun invoke() = SharingController(view.browser, SharingCallback(view))
}
