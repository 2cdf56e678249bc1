/*
 * Turns host debug on, loads the URL in the bridge's WebView if one exists, then turns debug off
 * again.
 */
package com.vk.superapp.browser.internal.bridges.js

internal class LoadUrlAction(private val url: String, private val bridge: JsVkBrowserBridge) : () -> Unit {
    override fun invoke() {
        bridge.host?.setDebug(true)
        bridge.webView?.loadUrl(url)
        bridge.host?.setDebug(false)
    }
}
