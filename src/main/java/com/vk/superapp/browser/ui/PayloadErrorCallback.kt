/*
 * Reports a failed payload send to the browser as a SEND_PAYLOAD error carrying the throwable.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.JsApiMethodType

internal class PayloadErrorCallback(
    private val view: VkBrowserView
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable): Unit = with(view) {
        browser.sendMethodError(JsApiMethodType.SEND_PAYLOAD, error)
    }
}
