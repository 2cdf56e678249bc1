/*
 * Receives remote messages from Firebase Cloud Messaging and turns a well-formed data payload into
 * a MapNotification, but only when the notifications module is ready and remote notifications are
 * enabled. The notification is reported as delivered and handed to the registered push delegate
 * with its decoded developer payload. It is then posted to the tray unless shouldShow rules it
 * out. Because the class extends the token service, one registered service handles both messages
 * and token refreshes.
 */
package games.my.mrgs.notifications.internal;

import android.app.Notification;
import android.content.Context;
import android.os.BaseBundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.notifications.MRGSNotificationCenter;
import games.my.mrgs.notifications.MRGSPushNotificationHandler;
import games.my.mrgs.utils.MRGSJson;

import androidx.core.app.NotificationManagerCompat;

import java.util.Map;

/**
 * <p>Intent service for receive push notifications</p>
 * (Android gives the messaging events to one service only: token refreshes come here too.)
 */
public class MRGSFCMIntentService extends MRGSFirebaseInstanceIdService {
    /**
     * <p>This method is called when receiving a new notification</p>
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        MRGSLog.d("FirebaseIntentService.onMessageReceived");
        // A service can start before the app has set up the SDK, so the context is filled in from
        // the service when none is set yet.
        if (MRGService.getAppContext() == null) {
            MRGServiceImpl.setAppContext(getApplicationContext());
        }
        Map<String, String> data = remoteMessage.getData();
        MRGSLog.d("MRGSFCMIntentService received new remote message");
        PushNotifications.MapNotification notification = null;
        // A module that is not ready gets one lazy initialize attempt. Readiness is checked again,
        // since initialize returning true is not taken as enough on its own.
        if (NotificationCenterImpl2.isReady() || (NotificationCenterImpl2.initialize() && NotificationCenterImpl2.isReady())) {
            int none = PushNotifications.NONE;
            if (!MRGSNotificationCenter.getInstance().isNotificationsEnabled(3)) {
                MRGSLog.d("k".concat(" push notifications are disabled"));
            } else {
                MRGSLog.d("k keyset is: " + data.keySet());
                String aps = data.get("aps");
                // Only messages whose data has an aps entry that parses as a JSON map are
                // accepted; anything else leaves notification null and nothing more happens. The
                // parsed map is used only for this check.
                if (aps == null) {
                    MRGSLog.d(String.format("k".concat(" Receive push notification with wrong format: %s. Skip it."), new Object[]{data}));
                } else if (MRGSJson.mapWithString(aps) == null) {
                    MRGSLog.d("k Map with string " + aps + " returns null. Skip it.");
                } else {
                    notification = new PushNotifications.MapNotification(this, data);
                }
            }
            if (notification != null) {
                PushNotificationReporter.reportDelivered(notification.id);
                MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate = MRGSPushNotificationHandler.getDelegate();
                String tag = PushNotifications.MapNotification.TAG;
                if (delegate != null) {
                    MRGSLog.d(tag + " has delegate");
                    // The delegate always gets a map: it stays empty when the message has no
                    // payload, when parsing returns null, or when parsing throws.
                    MRGSMap payloadMap = new MRGSMap();
                    if (notification.payload != null) {
                        try {
                            MRGSMap parsedMap = MRGSJson.mapWithString(notification.payload);
                            if (parsedMap != null) {
                                payloadMap = parsedMap;
                            } else {
                                MRGSLog.d(tag + " can not decode developerPayload");
                            }
                            MRGSLog.d(payloadMap.asJsonString());
                        } catch (Exception unused) {
                            MRGSLog.d(tag + " can not decode developerPayload");
                        }
                    }
                    // The last argument false marks the notification as remote, against the true
                    // the local receiver passes.
                    delegate.receivedNotification(notification.id, notification.title, notification.message, payloadMap, false);
                } else {
                    MRGSLog.d(tag + " delegate is null");
                }
                // Group and channel are created before notify, since on Android 8 and later a
                // notification needs an existing channel. The notification is posted under its own
                // id, so a later message with the same id replaces it in the tray.
                if (notification.shouldShow(true)) {
                    notification.createNotificationGroup();
                    notification.createNotificationChannel();
                    Context context = notification.context;
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    int id = notification.id;
                    Notification builtNotification = notification.buildNotification(notification.title, notification.message).build();
                    notificationManager.notify(id, builtNotification);
                } else {
                    MRGSLog.d(PushNotifications.MapNotification.TAG + " App is active. Server push will not be shown.");
                }
            }
        } else {
            MRGSLog.error("MRGSFCMIntentService received but MRGSNotifications module not ready");
        }
    }
}
