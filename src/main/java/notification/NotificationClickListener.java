package notification;

import games.my.mrgs.MRGSMap;

/** A module told of a notification the player opened (its parameters). */
public interface NotificationClickListener {
    void onNotificationClick(MRGSMap params);
}
