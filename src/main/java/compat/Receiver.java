package compat;

import android.app.NotificationManager;
import android.content.Context;

/** The platform notification manager of a context (what NotificationManagerCompat wraps). */
public final class Receiver {
    public final Context context;
    public final NotificationManager notificationManager;

    public Receiver(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
