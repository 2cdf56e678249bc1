/*
 * When invoked, opens the stored url in the host view, and does nothing if the bridge has no host.
 */
package com.vk.superapp.browser.internal.bridges.js

internal class OpenUrlAction(
    private val bridge: JsVkBrowserCoreBridge,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        bridge.host?.run {
            view.openUrl(
                if (this@OpenUrlAction.url.isBlank()) {
                    // A blank url leaves run here, before openUrl is ever called, so nothing
                    // opens.
                    return@run
                } else this@OpenUrlAction.url
            )
        }
    }
}
