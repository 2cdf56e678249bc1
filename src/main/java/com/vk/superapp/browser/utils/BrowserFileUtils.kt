package com.vk.superapp.browser.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import app.bridge2.LinkRouterProvider

/** Hands links the mini-app SDK does not open itself to a browser. */
object BrowserFileUtils {

    /** Names the files the browser writes (a camera photo) by the time they were made. */
    @JvmField
    val dateFormat = java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US)

    /** Opens [url] through [opener]; false when no app on the device can show it. */
    @JvmStatic
    fun handleUrl(context: Context, opener: LinkRouterProvider, url: String): Boolean =
        try {
            opener.openInBrowser(context, Uri.parse(url))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
}
