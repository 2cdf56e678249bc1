/*
 * Creates a notification channel with the fixed importance 4 and turns safe browsing off in web
 * settings; c has an empty body.
 */
package app.dispatch2;

import android.app.NotificationChannel;
import android.webkit.WebSettings;

public final class k0_2 {
    public static NotificationChannel a(String id, String name) {
        return new NotificationChannel(id, name, 4);
    }

    public static void c() {
    }

    public static void d(WebSettings webSettings) {
        webSettings.setSafeBrowsingEnabled(false);
    }
}
