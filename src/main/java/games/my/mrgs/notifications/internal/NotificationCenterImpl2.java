/*
 * Implements the notification center as a facade: initialize loads service params once, then
 * createPlatform installs a platform-specific center into platformCenter on the shared
 * MRGSNotificationCenter instance. Listener setters store callbacks in holder objects owned here.
 * Those same holders are handed to the non-Facebook center when it is created, so callbacks set
 * before or after initialization reach it. Every other operation forwards straight to
 * platformCenter, so initialize must have returned true before any of them is called.
 */
package games.my.mrgs.notifications.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.notifications.facebook.FacebookNotificationCenter;
import mrgs.config.MrgServiceConfig;
import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.notifications.MRGSNotificationCenter;
import games.my.mrgs.notifications.MRGSNotificationChannel;
import games.my.mrgs.notifications.MRGSNotificationChannelGroup;
import games.my.mrgs.notifications.MRGSNotificationPermissionListener;
import games.my.mrgs.notifications.MRGSPushNotification;
import games.my.mrgs.notifications.MRGSPushNotificationHandler;

import java.util.List;

public final class NotificationCenterImpl2 extends MRGSNotificationCenter {
    /**
     * Wrapper objects are created once with the instance, and their identity matters:
     * createPlatform passes these exact objects to NotificationCenterImpl, and the setters below
     * only change what each wrapper forwards to.
     */
    public final MRGSPushNotificationHandler.MRGSPushNotificationDelegateWrappter localDelegate = new MRGSPushNotificationHandler.MRGSPushNotificationDelegateWrappter("Local");
    public final MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegateWrapper localGroupDelegate = new MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegateWrapper();
    public final NotificationHandlerDelegate onShouldShowHolder = new NotificationHandlerDelegate();
    public final MRGSPushNotificationHandler.MRGSPushNotificationPermissionWrapper permissionListenerHolder = new MRGSPushNotificationHandler.MRGSPushNotificationPermissionWrapper();

    /**
     * Null until createPlatform succeeds; isReady checks it first, while the forwarding methods
     * dereference it without a check.
     */
    public MRGSNotificationCenter platformCenter;

    /**
     * Returns false when there is no app context or params cannot be loaded, otherwise the result
     * of createPlatform.
     */
    public static boolean initialize() {
        Context context = MRGService.getAppContext();
        if (context == null) {
            return false;
        }

        // Lazily load the service params once, guarded by the config instance
        MrgServiceConfig config = MrgServiceConfig.INSTANCE;
        MRGServiceParams params = config.params;
        // The unlocked read skips synchronization once params is set, and the second read inside
        // the lock stops two threads from both calling loadParams.
        if (params == null) {
            synchronized (config) {
                params = config.params;
                if (params == null) {
                    params = MrgServiceConfig.loadParams(context);
                    config.params = params;
                }
            }
        }
        // If loadParams yields null, config.params stays null, so the next call to initialize
        // retries the load.
        if (params == null) {
            return false;
        }

        return createPlatform(context, params);
    }

    public static boolean createPlatform(Context context, MRGServiceParams params) {
        // Assumes the shared instance is a NotificationCenterImpl2; the cast is outside the try,
        // so a ClassCastException reaches the caller instead of producing false.
        NotificationCenterImpl2 instance = (NotificationCenterImpl2) MRGSNotificationCenter.getInstance();

        try {
            // Only FACEBOOK_CLOUD gets FacebookNotificationCenter, built from params alone; every
            // other platform gets NotificationCenterImpl wired to this instance's four holders.
            if (params.getPlatform() == MRGSPlatform.FACEBOOK_CLOUD) {
                instance.platformCenter = new FacebookNotificationCenter(params);
            } else {
                instance.platformCenter = new NotificationCenterImpl(context,
                        params,
                        instance.localDelegate,
                        instance.onShouldShowHolder,
                        instance.localGroupDelegate,
                        instance.permissionListenerHolder
                );
            }
        } catch (Throwable th) {
            // Any construction failure, errors included, is logged and reported as false, and
            // platformCenter keeps its previous value because the assignment never happens.
            MRGSLog.d("MRGSNotification Initialized failed: " + th);
            return false;
        }

        return true;
    }

    public static boolean isReady() {
        NotificationCenterImpl2 instance = (NotificationCenterImpl2) MRGSNotificationCenter.getInstance();
        // The short-circuit order matters: getPushIcon and getPushLargeIcon forward to
        // platformCenter, so they are reached only after the null check passes.
        return instance.platformCenter != null && instance.getPushIcon() != null && instance.getPushLargeIcon() != null;
    }

    @NonNull
    @Override
    public MRGSPushNotificationHandler.MRGSPushNotificationDelegate getRemoteDelegate() {
        // The remote delegate lives as static state in MRGSPushNotificationHandler, not in this
        // instance.
        return MRGSPushNotificationHandler.getDelegate();
    }

    @Override
    public void setRemoteDelegate(@Nullable MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate) {
        // A null delegate is ignored, so this setter cannot clear a previously set remote
        // delegate.
        if (delegate != null) {
            MRGSLog.d("MRGSNotification.setRemoteDelegate");
            MRGSPushNotificationHandler.setDelegate(delegate);
        }
    }

    @Nullable
    @Override
    public MRGSPushNotificationHandler.MRGSPushNotificationDelegate getLocalDelegate() {
        // Returns the wrapper itself, not the delegate passed to setLocalDelegate.
        return localDelegate;
    }

    @Override
    public void setLocalDelegate(@Nullable MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate) {
        // Swaps the target inside the existing wrapper instead of replacing the field, so a
        // platform center holding the wrapper sees the change.
        localDelegate.setDelegateEx(delegate);
    }

    @Nullable
    @Override
    public MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate getLocalGroupDelegate() {
        // As with the local delegate, the wrapper is returned rather than the delegate stored by
        // setLocalGroupDelegate.
        return localGroupDelegate;
    }

    @Override
    public void setLocalGroupDelegate(@Nullable MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate delegate) {
        localGroupDelegate.setDelegate2(delegate);
    }

    @Nullable
    @Override
    public MRGSPushNotificationHandler.PushNotificationMarker getOnShouldShowListener() {
        // Unlike the other getters, this returns the stored listener itself, which may be null.
        return onShouldShowHolder.delegate;
    }

    @Override
    public void setOnShouldShowListener(@Nullable MRGSPushNotificationHandler.PushNotificationMarker listener) {
        // Written into the shared NotificationHandlerDelegate rather than replacing it, so the
        // object handed to NotificationCenterImpl carries the new listener.
        onShouldShowHolder.delegate = listener;
    }

    @Nullable
    @Override
    public MRGSNotificationPermissionListener getNotificationPermissionListener() {
        // Returns the permission wrapper, which is never null because the field is final and set
        // at construction.
        return permissionListenerHolder;
    }

    @Override
    public void setNotificationPermissionListener(@Nullable MRGSNotificationPermissionListener notificationPermissionListener) {
        permissionListenerHolder.setListener(notificationPermissionListener);
    }

    @Override
    public boolean areNotificationsEnabled(@NonNull Context context) {
        // From here on each method forwards unchanged to platformCenter and throws
        // NullPointerException if it has not been created.
        return platformCenter.areNotificationsEnabled(context);
    }

    @NonNull
    @Override
    public String getPushIcon() {
        return platformCenter.getPushIcon();
    }

    @Nullable
    @Override
    public String getPushLargeIcon() {
        return platformCenter.getPushLargeIcon();
    }

    @Override
    public void addLocalPush(MRGSPushNotification localPush) {
        platformCenter.addLocalPush(localPush);
    }

    @Override
    public void removeLocalPush(int identifier) {
        platformCenter.removeLocalPush(identifier);
    }

    @Nullable
    @Override
    public MRGSPushNotification getLocalPush(int identifier) {
        return platformCenter.getLocalPush(identifier);
    }

    @NonNull
    @Override
    public MRGSList getAllLocalPushes() {
        return platformCenter.getAllLocalPushes();
    }

    /**
     * The mode value is passed through untouched; its meaning is decided by the platform center.
     */
    @Override
    public boolean isNotificationsEnabled(int mode) {
        return platformCenter.isNotificationsEnabled(mode);
    }

    @Override
    public void enableNotifications(int mode) {
        platformCenter.enableNotifications(mode);
    }

    @Override
    public void disableNotifications(int mode) {
        platformCenter.disableNotifications(mode);
    }

    @NonNull
    @Override
    public MRGSNotificationSettings getNotificationSettings() {
        return platformCenter.getNotificationSettings();
    }

    @Nullable
    @Override
    public List<MRGSNotificationChannelGroup> getNotificationChannelGroups(@NonNull Context context) {
        return platformCenter.getNotificationChannelGroups(context);
    }

    @Nullable
    @Override
    public List<MRGSNotificationChannel> getNotificationChannels(@NonNull Context context) {
        return platformCenter.getNotificationChannels(context);
    }

    @Override
    public void createNotificationChannel(@NonNull Context context, @NonNull MRGSNotificationChannel channel) {
        platformCenter.createNotificationChannel(context, channel);
    }

    @Override
    public void deleteNotificationChannel(@NonNull Context context, @NonNull String channelId) {
        platformCenter.deleteNotificationChannel(context, channelId);
    }

    @Override
    public void createNotificationChannelGroup(@NonNull Context context, @NonNull MRGSNotificationChannelGroup channelGroup) {
        platformCenter.createNotificationChannelGroup(context, channelGroup);
    }

    @Override
    public void deleteNotificationChannelGroup(@NonNull Context context, @NonNull String channelGroupId) {
        platformCenter.deleteNotificationChannelGroup(context, channelGroupId);
    }

    @Override
    public boolean isNotificationChannelExists(@NonNull Context context, @NonNull String channelId) {
        return platformCenter.isNotificationChannelExists(context, channelId);
    }

    @Override
    public boolean isNotificationGroupExists(@NonNull Context context, @NonNull String groupId) {
        return platformCenter.isNotificationGroupExists(context, groupId);
    }

    @Override
    public void requestNotificationsPermissions() {
        platformCenter.requestNotificationsPermissions();
    }
}
