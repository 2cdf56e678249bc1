/*
 * Clears a notification builder's settings text and creates a channel with an importance the
 * caller chooses. It also sets a channel's lockscreen visibility to the fixed constant 1.
 */
package app.dispatch2;

import android.app.Notification;
import android.app.NotificationChannel;

public final class l0_2 {
    public static Notification.Builder a(Notification.Builder builder) {
        return builder.setSettingsText(null);
    }

    public static NotificationChannel b(String id, String name, int importance) {
        // All three arguments pass straight to the constructor; j0_2.b and k0_2.a fix importance
        // instead.
        return new NotificationChannel(id, name, importance);
    }

    public static void f(NotificationChannel notificationChannel) {
        notificationChannel.setLockscreenVisibility(1);
    }
}
