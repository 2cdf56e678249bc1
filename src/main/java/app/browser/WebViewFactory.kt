/*
 * Builds the browser's WebView, picking a plain WebView or a VkNestedVerticalWebView from two
 * scrolling flags. The settings for the created view come from the inherited
 * WebViewSettings.configure.
 */
package app.browser

import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import com.vk.superapp.SuperappBrowserCore
import com.vk.superapp.core.utils.WebLogger
import com.vk.superapp.ui.VkNestedVerticalWebView
import games.my.cloud.tv.R
import java.io.File

class WebViewFactory(
    private val context: Context,
    private val useNestedWebViewScrolling: Boolean,
    private val useVerticalWebViewScrolling: Boolean,
) : WebViewSettings(context) {
    override fun createView(): WebView? {
        return try {
            // Only when both flags are false is the plain view used. Either flag alone selects the
            // nested view, which gets no id, overscroll mode or background here.
            if (!useNestedWebViewScrolling && !useVerticalWebViewScrolling) {
                WebView(context).apply {
                    id = R.id.vk_browser_web_view
                    overScrollMode = View.OVER_SCROLL_NEVER
                    setBackgroundColor(Color.TRANSPARENT)
                }
            } else {
                VkNestedVerticalWebView(context, null, android.R.attr.webViewStyle)
            }
        } catch (exception :Exception) {
            WebLogger.d(exception)
            null
        }
    }

    companion object {
        private val cacheDir by lazy { File(SuperappBrowserCore.settings.b, "/cache/vkapps") }
    }
}
