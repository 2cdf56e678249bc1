/*
 * Creates a new ScopesManager on the view's context at each call.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.ui.scopes.ScopesManager

internal class ScopesManagerFactory(private val view: VkBrowserView) : (() -> ScopesManager) {
    override fun invoke() = ScopesManager(view.context)
}
