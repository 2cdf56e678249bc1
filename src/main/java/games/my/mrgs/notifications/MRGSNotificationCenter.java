/*
 * Declares the notification center contract: push listeners and delegates, enabling and disabling
 * by notification type, local pushes addressed by int id, and Android notification channels and
 * channel groups. It also hands out one process-wide instance of NotificationCenterImpl2, created
 * lazily on first request with double-checked locking on a volatile field.
 */
package games.my.mrgs.notifications;

import android.content.Context;

import games.my.mrgs.MRGSList;
import games.my.mrgs.notifications.internal.MRGSNotificationSettings;
import games.my.mrgs.notifications.internal.NotificationCenterImpl2;

import java.util.List;

public abstract class MRGSNotificationCenter {

    /**
     * Ids and display names for the default channel and channel group.
     */
    public static final String DEFAULT_CHANNEL_ID = "MRGS_DEFAULT_CHANNEL";
    public static final String DEFAULT_GROUP_ID = "MRGS_DEFAULT_CHANNEL_GROUP";

    public static final String DEFAULT_CHANNEL_NAME = "Default";
    public static final String DEFAULT_GROUP_NAME = "Default";

    /**
     * Type codes accepted by disableNotifications, enableNotifications and isNotificationsEnabled.
     */
    public static final int NOTIFICATIONS_TYPE_ALL = 1;
    public static final int NOTIFICATIONS_TYPE_LOCAL = 2;
    public static final int NOTIFICATIONS_TYPE_REMOTE = 3;

    /**
     * Volatile so a thread that sees a non-null value on the unlocked fast path also sees a fully
     * constructed instance.
     */
    public static volatile NotificationCenterImpl2 implementation;

    // MARK: - Getters/setters
    public abstract MRGSPushNotificationHandler.PushNotificationMarker getOnShouldShowListener();
    public abstract void setOnShouldShowListener(MRGSPushNotificationHandler.PushNotificationMarker listener);
    public abstract void setNotificationPermissionListener(MRGSNotificationPermissionListener listener);
    public abstract MRGSNotificationPermissionListener getNotificationPermissionListener();
    public abstract MRGSPushNotificationHandler.MRGSPushNotificationDelegate getLocalDelegate();
    public abstract void setLocalDelegate(MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate);
    public abstract MRGSPushNotificationHandler.MRGSPushNotificationDelegate getRemoteDelegate();
    public abstract void setRemoteDelegate(MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate);
    public abstract MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate getLocalGroupDelegate();
    public abstract void setLocalGroupDelegate(MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate groupDelegate);
    public abstract String getPushIcon();
    public abstract String getPushLargeIcon();
    public abstract MRGSNotificationSettings getNotificationSettings();

    // MARK: - Permissions
    public abstract void requestNotificationsPermissions();
    public abstract void disableNotifications(int type);
    public abstract void enableNotifications(int type);
    public abstract boolean isNotificationsEnabled(int type);
    public abstract boolean areNotificationsEnabled(Context context);

    // MARK: - Pushes
    public abstract void addLocalPush(MRGSPushNotification push);
    /**
     * Local pushes are identified by the int id used for both removal and lookup.
     */
    public abstract void removeLocalPush(int pushID);
    public abstract MRGSList getAllLocalPushes();
    public abstract MRGSPushNotification getLocalPush(int pushID);

    // MARK: - Channels
    public abstract List<MRGSNotificationChannel> getNotificationChannels(Context context);
    public abstract boolean isNotificationChannelExists(Context context, String channelID);
    public abstract void createNotificationChannel(Context context, MRGSNotificationChannel channel);
    public abstract void deleteNotificationChannel(Context context, String channelID);

    // MARK: - Channel groups
    public abstract List<MRGSNotificationChannelGroup> getNotificationChannelGroups(Context context);
    public abstract boolean isNotificationGroupExists(Context context, String groupID);
    public abstract void createNotificationChannelGroup(Context context, MRGSNotificationChannelGroup group);
    public abstract void deleteNotificationChannelGroup(Context context, String groupID);

    // MARK: - Instance
    public static MRGSNotificationCenter getInstance() {
        // Reading the volatile field once into a local keeps the fast path to a single volatile
        // read when the instance already exists.
        NotificationCenterImpl2 mrgsNotificationCenter = implementation;
        if (mrgsNotificationCenter == null) {
            synchronized (MRGSNotificationCenter.class) {
                // Re-reads under the class lock: if two threads both saw null above, the second
                // one to enter finds the first one's instance and does not create another.
                mrgsNotificationCenter = implementation;
                if (mrgsNotificationCenter == null) {
                    // Assigns the field and the local in one expression, so the value returned is
                    // exactly the one published.
                    implementation = mrgsNotificationCenter = new NotificationCenterImpl2();
                }
            }
        }
        return mrgsNotificationCenter;
    }
}
