/*
 * Sets a notification channel's light color to one fixed color value.
 */
package app.dispatch2;

import android.app.NotificationChannel;

public final class ChannelLightColorSetter {
    public static void b(NotificationChannel notificationChannel) {
        notificationChannel.setLightColor(-16776961);
    }
}
