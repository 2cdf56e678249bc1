package androidx.compose.ui.graphics;

import android.webkit.WebSettings;

/** API 26 outline on WebSettings (the login page's web view): safe browsing off. */
public final class k0_2 {
    private k0_2() {
    }

    public static void d(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }
}
