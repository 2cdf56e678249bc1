package androidx.compose.ui.graphics;

import android.webkit.WebSettings;

/** API 26 outline on WebSettings (the login page's web view): safe browsing off. */
public final class k0_2 {
    private k0_2() {
    }

    /** Class check R8 put before an API 26 call (channel groups); nothing to do on a current platform. */
    public static void c() {
    }

    public static void d(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }
}
