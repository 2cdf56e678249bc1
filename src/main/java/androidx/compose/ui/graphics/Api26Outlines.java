package androidx.compose.ui.graphics;

import android.webkit.WebSettings;

/** API 26 outlines: a class check, and safe browsing off on WebSettings (the login page's web view). */
public final class Api26Outlines {
    private Api26Outlines() {
    }

    /** Class check R8 put before an API 26 call (channel groups); nothing to do on a current platform. */
    public static void checkClass() {
    }

    public static void disableSafeBrowsing(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }
}
