/*
 * Holds a root ConstraintLayout with a title text and a WebView, all assigned once by the
 * constructor; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatTextView titleText;
    /**
     * The embedded browser view; callers reach it directly through this field.
     */
    public final WebView webView;

    public WebViewBinding(
            ConstraintLayout rootLayout,
            AppCompatTextView titleText,
            WebView webView) {

        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
