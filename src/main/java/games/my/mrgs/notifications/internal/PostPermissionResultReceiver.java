/*
 * Main-thread ResultReceiver that takes PostPermissionActivity's answer and records whether the
 * system would show a rationale. It enables all notification types when permission was granted and
 * reports the outcome to the permission listener.
 */
package games.my.mrgs.notifications.internal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.notifications.MRGSNotificationCenter;
import games.my.mrgs.notifications.MRGSNotificationPermissionListener;
import games.my.mrgs.notifications.MRGSPushNotificationHandler;

import app.tornerio.core.MrgsUtils;

public class PostPermissionResultReceiver extends ResultReceiver {
    public final MRGSNotificationPermissionListener listener;

    public PostPermissionResultReceiver(MRGSPushNotificationHandler.MRGSPushNotificationPermissionWrapper permissionWrapper) {
        super(new Handler(Looper.getMainLooper()));
        this.listener = permissionWrapper;
    }

    @Override
    public final void onReceiveResult(int i, Bundle bundle) {
        super.onReceiveResult(i, bundle);
        boolean z = false;
        // Only result code -1, the code PostPermissionActivity sends, carries a grant flag; any
        // other code counts as denied.
        if (i == -1) {
            z = bundle.getBoolean("mrgs_notifications_granted_key");
        }
        Activity currentActivity = MRGService.getInstance().getCurrentActivity();
        // When the system would show a rationale, post_notification_request_was_show is set to
        // true; nothing here resets it.
        if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, "android.permission.POST_NOTIFICATIONS")) {
            MrgsUtils.writeBooleanPref("post_notification_request_was_show", true);
        }
        MRGSLog.d("PostPermission result, is permission granted: " + z);
        // The player's grant turns local and remote notifications on (on Android 13+ both start off).
        if (z) {
            ((NotificationCenterImpl) ((NotificationCenterImpl2) MRGSNotificationCenter.getInstance()).platformCenter).notificationState.setState(MRGSNotificationCenter.NOTIFICATIONS_TYPE_ALL, true);
        }
        // The listener is told in every case, granted or not.
        this.listener.onGrandNotificationsResult(z);
    }
}
