package notification;

import games.my.mrgs.MRGSMap;

import payload.NotificationPayloadModule;

/**
 * A module told of a notification the player opened (its parameters). The notification handler hands
 * an opened notification's payload to every {@link NotificationPayloadModule}: that is this call.
 */
public interface NotificationClickListener extends NotificationPayloadModule {
    void onNotificationClick(MRGSMap params);

    @Override
    default void handlePayload(MRGSMap payload) {
        if (payload != null) {
            onNotificationClick(payload);
        }
    }
}
