/*
 * Shows a local notification when its broadcast arrives, provided the module is ready and local
 * notifications are enabled. The intent becomes an IntentNotification that is passed to the local
 * delegate. Unless shouldShow rules it out, the notification is recorded in
 * PushNotificationGrouping and posted either as a group summary or as a single notification. Both
 * forms carry a delete intent to MRGSDeleteNotificationReceiver, so dismissing one clears the
 * stored group. The notification is then removed from the notification center's pending local
 * pushes, whether or not it was shown.
 */
package games.my.mrgs.notifications.internal;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMetrics;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.notifications.MRGSNotificationCenter;
import games.my.mrgs.notifications.MRGSPushNotificationHandler;

import java.util.Hashtable;
import java.util.List;

/**
 * <p>This receiver is used to process local notifications</p>
 */
public class MRGSLocalNotificationReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        MRGSLog.d("MRGSLocalNotificationReceiver onReceive");
        if (MRGService.getAppContext() == null) {
            MRGServiceImpl.setAppContext(context);
        }
        // A module that is not ready gets one lazy initialize attempt before the broadcast is
        // dropped with an error.
        if (NotificationCenterImpl2.isReady() || (NotificationCenterImpl2.initialize() && NotificationCenterImpl2.isReady())) {
            int none = PushNotifications.NONE;
            PushNotifications.IntentNotification intentNotification = null;
            if (!MRGSNotificationCenter.getInstance().isNotificationsEnabled(2)) {
                MRGSLog.d("k".concat(" local notifications are disabled"));
            } else {
                intentNotification = new PushNotifications.IntentNotification(context, intent);
            }
            if (intentNotification != null) {
                final Context context2 = intentNotification.context;
                try {
                    MRGSPushNotificationHandler.MRGSPushNotificationDelegate localDelegate = MRGSNotificationCenter.getInstance().getLocalDelegate();
                    if (localDelegate != null) {
                        // The delegate hears about every accepted local notification, including
                        // ones that shouldShow then keeps out of the tray.
                        localDelegate.receivedNotification(intentNotification.id, intentNotification.title, intentNotification.message, intentNotification.developerPayloadMap, true);
                    }
                    if (!intentNotification.shouldShow(false)) {
                        MRGSLog.d("k$a".concat(" App is active. Local push will not be shown."));
                    } else {
                        intentNotification.createNotificationGroup();
                        intentNotification.createNotificationChannel();
                        PushNotificationGrouping instance = PushNotificationGrouping.getInstance(context2);
                        // The message is added before the table is checked, so the containsKey
                        // test below sees this message's group if addMessage recorded it.
                        instance.addMessage(intentNotification.groupId, intentNotification.id, intentNotification.developerPayloadMap, intentNotification.message);
                        int groupId = intentNotification.groupId;
                        Hashtable groupIds = instance.groupIds;
                        if (groupIds.containsKey(groupId)) {
                            Notification buildGroupNotification = intentNotification.buildGroupNotification();
                            Intent intent2 = new Intent(context2, MRGSDeleteNotificationReceiver.class);
                            intent2.putExtra("group_id", intentNotification.groupId);
                            // Using the group id as the request code keeps one PendingIntent per
                            // group, so each delete broadcast carries its own group_id.
                            buildGroupNotification.deleteIntent = PendingIntent.getBroadcast(context2, intentNotification.groupId, intent2, 335544320);
                            NotificationManager notificationManager = (NotificationManager) context2.getSystemService("notification");
                            int i2 = intentNotification.groupId;
                            int i3 = 0;
                            List list;
                            // The group summary reuses the id of the latest message in the group
                            if (groupIds.containsKey(i2) && (list = (List) groupIds.get(Integer.valueOf(i2))).size() != 0) {
                                // For example, a group list of [5, 9] posts the summary under id
                                // 9, while an empty list leaves id 0.
                                i3 = (Integer) list.get(list.size() - 1);
                            }
                            notificationManager.notify(i3, buildGroupNotification);
                        } else {
                            Notification notification = intentNotification.buildNotification(intentNotification.title, intentNotification.message).build();
                            Intent intent3 = new Intent(context2, MRGSDeleteNotificationReceiver.class);
                            intent3.putExtra("group_id", intentNotification.groupId);
                            // The single notification is posted under its own id, but its delete
                            // intent still names the group, so dismissing it removes that group's
                            // stored state.
                            notification.deleteIntent = PendingIntent.getBroadcast(context2, intentNotification.groupId, intent3, 335544320);
                            ((NotificationManager) context2.getSystemService("notification")).notify(intentNotification.id, notification);
                        }
                        MRGSMetrics.addMetric(-6, 1, 0, intentNotification.id);
                        MRGSLog.d("k$a".concat(" showNotification"));
                    }
                } catch (final Throwable th) {
                    MRGSLog.error(th);
                }
                MRGSNotificationCenter.getInstance().removeLocalPush(intentNotification.id);
            }
        } else {
            MRGSLog.error("MRGSLocalNotificationReceiver a local push was received, but MRGSNotifications module not ready");
        }
    }
}
