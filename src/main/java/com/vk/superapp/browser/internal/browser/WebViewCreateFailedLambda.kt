/*
 * Reports a NullPointerException to the browser's listener when WebView creation fails.
 */
package com.vk.superapp.browser.internal.browser

private class WebViewCreateFailedLambda(private val browser: VkWebBrowser) :
    () -> Unit {
    override fun invoke() {
        browser.listener.onError(NullPointerException("Failed to create WebView"))
    }
}
