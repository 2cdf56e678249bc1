package androidx.compose.ui.graphics;

import android.app.NotificationChannel;

/**
 * API 26 outline on a new notification channel, between its lights and vibration settings; the
 * call it held is lost, and the channel keeps the platform's defaults.
 */
public final class f0_2 {
    private f0_2() {
    }

    public static void b(NotificationChannel channel) {
    }
}
