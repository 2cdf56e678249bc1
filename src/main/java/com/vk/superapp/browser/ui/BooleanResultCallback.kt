/*
 * Boolean-result callback bound to one VkBrowserView and run in that view's scope.
 */
package com.vk.superapp.browser.ui

internal class BooleanResultCallback(
    private val view: VkBrowserView
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean): Unit = with(view) {
        loader
    }
}
