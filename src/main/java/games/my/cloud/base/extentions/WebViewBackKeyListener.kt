package games.my.cloud.base.extentions

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

/**
 * A simple `OnKeyListener` that implements go back in web view on back button.
 */
class WebViewBackKeyListener(val webView: WebView) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_DOWN is handled, so one press goes back one page. With no history, false
        // lets the back key fall through.
        return if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            false
        }
    }
}
