/*
 * Holds per-app state kept between launches: the web view with its JavaScript interface holder,
 * plus mutable UI flags and the last loaded URL that callers update in place.
 */
package com.vk.superapp.browser.internal.cache

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.vk.superapp.browser.internal.bridges.js.JsInterfaceHolder
import app.ui.model.StatusBarStyle

data class AppCache(
    val webView: WebView?,
    val js: JsInterfaceHolder,
    var lastLoadedUrl: String? = null,
    var statusNavBarConfig: StatusBarStyle? = null,
    var chromeSettings: ChromeSettings = ChromeSettings(),
    var recycler: Recycler? = null,
    var isSwipeToCloseEnabled: Boolean = true,
    var isDevConsoleShowed: Boolean = true,
    var isBannerAdShowed: Boolean = false,
    var fragment: String? = null
) {
    interface Recycler
    /**
     * Holds the custom full-screen view and its callback; both are null while none is shown.
     */
    data class ChromeSettings(
        val fullScreenView: View? = null,
        val customViewCallback: WebChromeClient.CustomViewCallback? = null
    )
}
