/*
 * Pairs a WebView with its current WebViewClient, which can be replaced; toString labels the pair
 * Holder.
 */
package com.vk.superapp.browser.internal.utils

import android.webkit.WebView
import android.webkit.WebViewClient

internal data class WebViewHolder(

    val webView: WebView,

    var client: WebViewClient
) {
    override fun toString() = "Holder(webView=$webView, client=$client)"
}
