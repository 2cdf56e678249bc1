package com.vk.superapp.browser.internal.utils

import android.webkit.WebChromeClient
import android.webkit.WebView

/** The chrome client of a mini app's web view; [view] is the web view it serves (set when it is attached). */
open class BaseChromeClient : WebChromeClient() {
    var view: WebView? = null
}
