package games.my.mrgs.notifications;

/**
 * Told the answer to the notification permission request.
 */
public interface MRGSNotificationPermissionListener {
    void onGrandNotificationsResult(boolean granted);
}
