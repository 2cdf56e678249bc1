package com.vk.superapp.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The mini-app web view for pages inside a scrolling parent: its vertical scrolls are handed to the
 * parent first (nested scrolling).
 */
open class VkNestedVerticalWebView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    WebView(context, attrs, defStyleAttr) {

    init {
        isNestedScrollingEnabled = true
    }
}
