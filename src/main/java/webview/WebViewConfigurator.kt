package webview

import android.webkit.WebView

/**
 * Makes and sets up the web view of a mini app's browser: [createView] gives the view (null when
 * none could be made), [configure] sets its settings.
 */
interface WebViewConfigurator {

    fun createView(): WebView? = null

    fun configure(view: WebView)
}
