/*
 * Handles Firebase push token refreshes. When the app is active, the new token is sent to the
 * server on a background thread and saved through PushTokenManager. Otherwise it is only written
 * to the pushNotifications shared preferences under pushToken, without being sent. Failures are
 * logged, not thrown.
 */
package games.my.mrgs.notifications.internal;

import games.my.mrgs.notifications.MRGSPushNotificationHandler;

import com.google.firebase.messaging.FirebaseMessagingService;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGServiceImpl;

import executor.BackgroundExecutor;

/**
 * <h1>Service for handle token refresh requests</h1>
 */
public class MRGSFirebaseInstanceIdService extends FirebaseMessagingService {
    /**
     * <p>This method is called when push token is refreshed</p>
     */
    @Override
    public final void onNewToken(String token) {
        MRGSLog.d("[MRGSFirebaseInstanceIdService] onTokenRefresh()");
        try {
            if (MRGService.getAppContext() == null) {
                MRGServiceImpl.setAppContext(getApplicationContext());
            }
            if (MRGService.getInstance().isAppActive()) {
                // The send holds the MRGSPushNotificationHandler class lock, so it does not
                // overlap other code holding that lock. saveToken below runs on the calling thread
                // and may finish before the send does.
                BackgroundExecutor.execute(() -> { try { synchronized (MRGSPushNotificationHandler.class) { PushTokenManager.sendTokenToServer(token); } } catch (Exception e) { MRGSLog.error("[MRGSPushNotificationHandler] Fail to register GCM", e); } });
                PushTokenManager.saveToken(token);
                MRGSLog.d("[MRGSFirebaseInstanceIdService]  Firebase Token has been refreshed: ".concat(token));
                return;
            }
            if (MRGService.getAppContext() != null) {
                MRGService.getAppContext().getSharedPreferences("pushNotifications", 0).edit().putString("pushToken", token).apply();
            }
            MRGSLog.d("[MRGSFirebaseInstanceIdService]  Firebase Token has been refreshed and stored: " + token);
        } catch (Exception e) {
            MRGSLog.error("[MRGSFirebaseInstanceIdService] Fail to refresh Firebase token", e);
        }
    }
}
