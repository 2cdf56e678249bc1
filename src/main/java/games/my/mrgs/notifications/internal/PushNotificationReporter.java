/*
 * Reports push-notification clicks and deliveries to the server, or stores the push id in private
 * shared preferences while no user id is known. Both report methods build the same request shape:
 * a GET part naming the action and a POST part carrying the id under pushArtikulId, passed to
 * MRGSTransferManager.send. Stored ids use one key per event kind, so a later report of the same
 * kind overwrites the earlier id.
 */
package games.my.mrgs.notifications.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.tornerio.core.AppInfo;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGSTransferManager;

public final class PushNotificationReporter {

    public static final int NONE = 0;

    public static void reportClick(long pushId) {
        // Without a user id the id is only stored locally instead of being sent.
        if (TextUtils.isEmpty(AppInfo.getInstance().getUserId())) {
            MRGSLog.d("m save clickPushNotification with id: " + pushId);
            if (MRGService.getAppContext() != null) {
                // Only one pending click is kept, so a second click before a user id exists
                // replaces this value. The context check avoids the NullPointerException
                // getPreferences would throw before the app context is set.
                getPreferences().edit().putLong("click.notificationId", pushId).apply();
            }
        } else {
            // Request layout, for example for id 42: GET holds {action: clickPushNotification} and
            // POST holds {pushArtikulId: 42}.
            MRGSMap request = new MRGSMap();
            MRGSMap header = new MRGSMap("action", "clickPushNotification");
            MRGSMap param = new MRGSMap("pushArtikulId", Long.valueOf(pushId));
            request.put("GET", header);
            request.put("POST", param);
            MRGSLog.d("m send clickPushNotification with id: " + pushId);
            MRGSTransferManager.send(request);
        }
    }

    /**
     * Mirrors reportClick but uses the PushNotificationDidDelivered action and stores under the
     * pending.notificationId key instead.
     */
    public static void reportDelivered(long pushId) {
        if (TextUtils.isEmpty(AppInfo.getInstance().getUserId())) {
            MRGSLog.d("m save PushNotificationDidDelivered with id: " + pushId);
            if (MRGService.getAppContext() != null) {
                getPreferences().edit().putLong("pending.notificationId", pushId).apply();
            }
        } else {
            MRGSMap request = new MRGSMap();
            MRGSMap header = new MRGSMap("action", "PushNotificationDidDelivered");
            MRGSMap param = new MRGSMap("pushArtikulId", Long.valueOf(pushId));
            request.put("GET", header);
            request.put("POST", param);
            MRGSLog.d("m send PushNotificationDidDelivered with id: " + pushId);
            MRGSTransferManager.send(request);
        }
    }

    /**
     * Requires MRGService.getAppContext() to be non-null; both callers here check that before
     * calling.
     */
    public static SharedPreferences getPreferences() {
        return MRGService.getAppContext().getSharedPreferences("pushNotifications", Context.MODE_PRIVATE);
    }

}
