/*
 * Turns on badge display for a notification channel, and clears the color space field that
 * decoding writes into the options.
 */
package app.dispatch2;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;

public final class i0_2 {
    public static void c(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(true);
    }

    public static void e(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }
}
