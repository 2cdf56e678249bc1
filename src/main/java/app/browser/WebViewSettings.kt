/*
 * Applies one fixed set of WebView settings. It accepts third-party cookies for the view, enables
 * file and DOM storage access, uses the default cache mode, turns JavaScript on and lets media
 * play without a user gesture.
 */
package app.browser

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.vk.superapp.SuperappBrowserCore
import webview.WebViewConfigurator
import java.io.File

open class WebViewSettings(
    private val context: Context
) : WebViewConfigurator {

    /**
     * Marked final so subclasses such as WebViewFactory inherit exactly this configuration. The
     * lint suppression covers enabling JavaScript.
     */
    @SuppressLint("SetJavaScriptEnabled")
    final override fun configure(view: WebView) {
        val cookieManager = CookieManager.getInstance()
        // Third-party cookie acceptance is set per view through the process-wide CookieManager.
        cookieManager.setAcceptThirdPartyCookies(view, true)
        view.settings.allowFileAccess = true
        view.settings.domStorageEnabled = true
        view.settings.cacheMode = WebSettings.LOAD_DEFAULT
        view.settings.javaScriptEnabled = true
        view.settings.mediaPlaybackRequiresUserGesture = false
    }

    companion object {
        private val cacheDir by lazy { File(SuperappBrowserCore.settings.b, "/cache/vkapps") }
    }
}
