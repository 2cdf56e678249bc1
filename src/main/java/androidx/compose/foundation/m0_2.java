/*
 * Creates a font builder from a file descriptor, sets a render node's vertical pivot, and sets a
 * web view's render process client.
 */
package androidx.compose.foundation;

import android.graphics.RenderNode;
import android.graphics.fonts.Font;
import android.os.ParcelFileDescriptor;
import android.webkit.WebView;

public final class m0_2 {
    public static Font.Builder a(ParcelFileDescriptor pfd) {
        return new Font.Builder(pfd);
    }

    public static void b(RenderNode renderNode, float pivotY) {
        renderNode.setPivotY(pivotY);
    }

    /**
     * Passing null removes any render process client set earlier on this web view.
     */
    public static void c(WebView webView) {
        webView.setWebViewRenderProcessClient(null);
    }
}
