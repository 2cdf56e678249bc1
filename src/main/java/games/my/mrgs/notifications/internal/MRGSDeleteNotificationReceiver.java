/*
 * Clears a notification group's stored state when the system reports that a grouped notification
 * was dismissed.
 */
package games.my.mrgs.notifications.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGServiceImpl;

public class MRGSDeleteNotificationReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (MRGService.getAppContext() == null) {
            MRGServiceImpl.setAppContext(context);
        }
        // A missing extra yields -1, so only a group id of zero or more reaches the grouping
        // store.
        int intExtra = intent.getIntExtra("group_id", -1);
        if (intExtra >= 0) {
            PushNotificationGrouping.getInstance(context).removeGroup(intExtra);
        }
    }
}
