/*
 * Builds a NotificationChannel from an id, a user-visible name and an importance level; the
 * constructor needs API 26 or later.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;

/** API 26 outline: a notification channel. */
public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
