package com.vk.superapp.browser.ui

internal class ErrorReporter(
    private val view: VkBrowserView
) : () -> Unit {
    /**
     * The host is cast to BrowserCallback, so a host of any other type throws ClassCastException.
     */
    override fun invoke() {
        (view.fragmentHost as VkBrowserFragment.BrowserCallback).onError(RuntimeException())
    }
}
