package payload;

import games.my.mrgs.MRGSMap;

/**
 * A module that wants the payload of a notification the user opened (MRGSPushNotificationHandler
 * hands it to every module of this kind).
 */
public interface NotificationPayloadModule {
    void handlePayload(MRGSMap payload);
}
