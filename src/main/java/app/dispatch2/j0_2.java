/*
 * Creates notification builders bound to a channel id, notification channels with one fixed
 * importance, and channel groups. It also clears a decode options' output config field.
 */
package app.dispatch2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.Context;
import android.graphics.BitmapFactory;

public final class j0_2 {
    public static Notification.Builder a(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static NotificationChannel b(String id, String name) {
        // Importance is always the literal 2; l0_2.b lets the caller choose it instead.
        return new NotificationChannel(id, name, 2);
    }

    public static NotificationChannelGroup c(String id, String name) {
        // The group is only built here, not registered with any manager.
        return new NotificationChannelGroup(id, name);
    }

    public static void f(BitmapFactory.Options options) {
        options.outConfig = null;
    }
}
