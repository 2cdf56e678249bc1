/*
 * Serves the notification-center API on Facebook Cloud. The constructor settles the small and
 * large icon names from manifest meta-data, service params and the app icon, then sets up the
 * PlatformRouter and starts a TokenRequestTask in the background. addLocalPush turns a
 * notification into a scheduled app-to-user notification with a bitmap chosen from the icon names,
 * and the result comes back to this object through onCompleted. Most other members only log that
 * they are not supported, or return fixed values.
 */
package app.notifications.facebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.compose.foundation.text.m_2;

import app.tornerio.core.MrgsUtils;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.gamingservices.cloudgaming.AppToUserNotificationSender;

import registry.ComponentRegistry;

import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.notifications.MRGSNotificationCenter;
import games.my.mrgs.notifications.MRGSNotificationChannel;
import games.my.mrgs.notifications.MRGSNotificationChannelGroup;
import games.my.mrgs.notifications.MRGSNotificationPermissionListener;
import games.my.mrgs.notifications.MRGSPushNotification;
import games.my.mrgs.notifications.MRGSPushNotificationHandler;
import games.my.mrgs.notifications.internal.MRGSNotificationSettings;
import games.my.mrgs.notifications.internal.PlatformRouter;
import games.my.mrgs.notifications.internal.SendDictionaryCallback;
import games.my.mrgs.notifications.internal.TokenRequestTask;

import java.util.Collections;
import java.util.List;

import executor.BackgroundExecutor;

public final class FacebookNotificationCenter extends MRGSNotificationCenter implements GraphRequest.Callback {
    /**
     * Resource name of the small icon, set once in the constructor; it is also the last name
     * addLocalPush tries when loading a bitmap.
     */
    public String smallIconName;
    /**
     * Resource name of the large icon; it takes smallIconName when no other large icon name is
     * found.
     */
    public String largeIconName;

    public FacebookNotificationCenter(MRGServiceParams params) {
        String pushIcon = params.getPushIcon();
        Context appContext = MRGService.getAppContext();
        String manifestLargeIcon = null;
        String manifestSmallIcon;
        // Flag 128 is PackageManager.GET_META_DATA, which makes metaData get filled; a missing
        // bundle or any other failure lands in the catch and leaves the manifest value null.
        try {
            manifestSmallIcon = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 128).metaData
                    .getString("games.my.mrgs.notifications.small_notification_icon");
        } catch (Throwable e) {
            MRGSLog.d("FacebookNotificationCenter could not take small icon from manifest");
            manifestSmallIcon = null;
        }
        // An icon declared in the manifest takes precedence over the one from the params
        if (!m_2.h(manifestSmallIcon)) {
            pushIcon = manifestSmallIcon;
        }
        // When m_2.h holds for the remaining value, the entry name of the application's own icon
        // resource is used, so the order is manifest, then params, then app icon.
        if (m_2.h(pushIcon)) {
            int icon = appContext.getApplicationInfo().icon;
            pushIcon = appContext.getResources().getResourceEntryName(icon);
        }
        smallIconName = pushIcon;

        String pushIconLarge = params.getPushIconLarge();
        Context largeIconContext = MRGService.getAppContext();
        // Same lookup as for the small icon; on failure manifestLargeIcon keeps its initial null.
        try {
            manifestLargeIcon = largeIconContext.getPackageManager().getApplicationInfo(largeIconContext.getPackageName(), 128).metaData
                    .getString("games.my.mrgs.notifications.large_notification_icon");
        } catch (Throwable e) {
            MRGSLog.d("FacebookNotificationCenter could not take large icon from manifest");
        }
        if (!m_2.h(manifestLargeIcon)) {
            pushIconLarge = manifestLargeIcon;
        }
        largeIconName = pushIconLarge;
        // The large icon has no app-icon fallback of its own and borrows the small icon name
        // instead.
        if (m_2.h(pushIconLarge)) {
            largeIconName = smallIconName;
        }

        // A missing small icon is only reported to both loggers; construction carries on.
        if (smallIconName == null) {
            ComponentRegistry.logger().error("FacebookNotificationCenter", "could not create push notification icon");
            MRGSLog.error("FacebookNotificationCenter could not create push notification icon");
        }

        // PlatformRouter.instance is read right after createInstance, so these two calls must stay
        // in this order.
        PlatformRouter.createInstance(params.getPlatform());
        PlatformRouter.instance.initialize(MRGService.getAppContext());
        // The token request runs on the background executor and the constructor does not wait for
        // it, so SendDictionaryCallback is flagged initialized once the task is queued, not once
        // it finishes.
        BackgroundExecutor.execute(new TokenRequestTask());
        ComponentRegistry.get(SendDictionaryCallback.class).initialized = true;
    }

    /**
     * Looks in drawable first and then in mipmap, because getIdentifier returns 0 when nothing
     * matches. For example, a name that exists only as a mipmap misses the first lookup and is
     * found by the second. Returns null if neither folder has the name or BitmapFactory cannot
     * decode it.
     */
    public static Bitmap loadBitmap(Context context, String drawableName) {
        Bitmap bitmap = null;
        String packageName = context.getPackageName();
        int identifier = context.getResources().getIdentifier(drawableName, "drawable", packageName);
        if (identifier == 0) {
            identifier = context.getResources().getIdentifier(drawableName, "mipmap", packageName);
        }

        if (identifier != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), identifier);
        }

        return bitmap;
    }

    /**
     * These queries give fixed answers: every id counts as enabled, there is no settings object,
     * no channel or group is ever found, and both channel lists come back as immutable empty
     * lists.
     */
    public final boolean isNotificationsEnabled(int id) {
        return true;
    }

    public final MRGSNotificationSettings getNotificationSettings() {
        return null;
    }

    public final String getPushIcon() {
        return smallIconName;
    }

    public final String getPushLargeIcon() {
        return largeIconName;
    }

    public final boolean isNotificationChannelExists(Context context, String channelId) {
        return false;
    }

    public final boolean isNotificationGroupExists(Context context, String channelGroupId) {
        return false;
    }

    public final boolean areNotificationsEnabled(Context context) {
        return true;
    }

    @Override
    public final List<MRGSNotificationChannelGroup> getNotificationChannelGroups(Context context) {
        return Collections.emptyList();
    }

    @Override
    public final List<MRGSNotificationChannel> getNotificationChannels(Context context) {
        return Collections.emptyList();
    }

    /**
     * The channel and permission operations below only write a debug log line; the caller gets no
     * error and no exception.
     */
    public final void enableNotifications(int id) {
        MRGSLog.d("FacebookNotificationCenter enableNotifications not supported");
    }

    public final void disableNotifications(int id) {
        MRGSLog.d("FacebookNotificationCenter disableNotifications not supported");
    }

    public final void setNotificationPermissionListener(MRGSNotificationPermissionListener listener) {
        MRGSLog.d("FacebookNotificationCenter setNotificationPermissionListener not supported for Facebook Cloud");
    }

    public final MRGSNotificationPermissionListener getNotificationPermissionListener() {
        MRGSLog.d("FacebookNotificationCenter getNotificationPermissionListener not supported for Facebook Cloud");
        return null;
    }

    public final void requestNotificationsPermissions() {
        MRGSLog.d("FacebookNotificationCenter requestNotificationPermission not supported for Facebook Cloud");
    }

    public final void createNotificationChannel(Context context, MRGSNotificationChannel channel) {
        MRGSLog.d("FacebookNotificationCenter createNotificationChannel not supported");
    }

    public final void deleteNotificationChannel(Context context, String channelId) {
        MRGSLog.d("FacebookNotificationCenter deleteNotificationChannel not supported");
    }

    public final void createNotificationChannelGroup(Context context, MRGSNotificationChannelGroup group) {
        MRGSLog.d("FacebookNotificationCenter createNotificationChannelGroup not supported");
    }

    public final void deleteNotificationChannelGroup(Context context, String groupId) {
        MRGSLog.d("FacebookNotificationCenter deleteNotificationChannelGroup not supported");
    }

    public final void addLocalPush(MRGSPushNotification notification) {
        MRGSLog.function();

        String title = notification.getTitle();
        String message = notification.getMessage();
        // The delay is the notification time minus MrgsUtils.currentUnixTime(), cast to int. A
        // negative result, meaning a date already past, stops here with an error log and nothing
        // is scheduled; zero is still passed on.
        int delay = (int)(notification.getDate().getTime() - MrgsUtils.currentUnixTime());
        if (delay < 0) {
            MRGSLog.error("FacebookNotificationCenter addLocalPush failed, the notification date cannot be less than the current date");
            return;
        }

        String json = notification.getDeveloperPayload().asJsonString();
        Context context = MRGService.getAppContext();

        // Falls back from the notification's own icons to the configured ones
        Bitmap bitmap = null;
        // Each later name is tried only while no bitmap has been loaded yet and m_2.i holds for
        // that name. For example, if neither the notification's large icon nor its own icon
        // resolves, the configured large icon is tried next; because that defaults to
        // smallIconName, the last step may retry the same name.
        if (m_2.i(notification.getLargeIcon())) {
            bitmap = loadBitmap(context, notification.getLargeIcon());
        }

        if (bitmap == null && m_2.i(notification.getIcon())) {
            bitmap = loadBitmap(context, notification.getIcon());
        }

        if (bitmap == null && m_2.i(largeIconName)) {
            bitmap = loadBitmap(context, largeIconName);
        }

        if (bitmap == null && m_2.i(smallIconName)) {
            bitmap = loadBitmap(context, smallIconName);
        }

        // The scheduler call needs a bitmap, so if none of the four names produced one, the push
        // is dropped.
        if (bitmap == null) {
            MRGSLog.error("FacebookNotificationCenter addLocalPush failed, push icon null");
            return;
        }

        // The scheduled result arrives later in onCompleted, because this object is passed in as
        // the GraphRequest callback. Anything thrown while scheduling is only logged, so the
        // caller never sees a failure.
        try {
            int bitmapByteCount = bitmap.getByteCount();
            MRGSLog.vp("FacebookNotificationCenter bitmap byte count: " + bitmapByteCount);
            MRGSLog.d("FacebookNotificationCenter addLocalPush with interval: " + delay);
            AppToUserNotificationSender.scheduleAppToUserNotification(title, message, bitmap, delay, json, this);
        } catch (Throwable throwable) {
            MRGSLog.d("FacebookNotificationCenter addLocalPush failed: " + throwable);
        }
    }

    /** The answer to a scheduled notification (addLocalPush): only logged. */
    @Override
    public final void onCompleted(GraphResponse response) {
        if (response.getError() != null) {
            MRGSLog.error("FacebookNotificationCenter addLocalPush failed: " + response.getError());
        } else {
            MRGSLog.d("FacebookNotificationCenter addLocalPush done");
        }
    }

    /**
     * Local pushes are not tracked: nothing can be removed, each call to getAllLocalPushes returns
     * a new empty MRGSList, and every id returns null.
     */
    public final void removeLocalPush(int id) {
        MRGSLog.d("FacebookNotificationCenter removeLocalPush not supported");
    }

    public final MRGSList getAllLocalPushes() {
        return new MRGSList();
    }

    public final MRGSPushNotification getLocalPush(int id) {
        return null;
    }

    /**
     * The delegate and listener setters below ignore their argument, and the getters return null;
     * each one only writes a debug log line.
     */
    public final void setLocalDelegate(MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate) {
        MRGSLog.d("FacebookNotificationCenter setLocalDelegate not supported for Facebook Cloud");
    }

    public final MRGSPushNotificationHandler.MRGSPushNotificationDelegate getLocalDelegate() {
        MRGSLog.d("FacebookNotificationCenter getLocalDelegate not supported for Facebook Cloud");
        return null;
    }

    public final void setLocalGroupDelegate(MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate delegate) {
        MRGSLog.d("FacebookNotificationCenter setLocalGroupDelegate not supported for Facebook Cloud");
    }

    public final MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate getLocalGroupDelegate() {
        MRGSLog.d("FacebookNotificationCenter getLocalGroupDelegate not supported for Facebook Cloud");
        return null;
    }

    public final void setRemoteDelegate(MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate) {
        MRGSLog.d("FacebookNotificationCenter setRemoteDelegate not supported for Facebook Cloud");
    }

    public final MRGSPushNotificationHandler.MRGSPushNotificationDelegate getRemoteDelegate() {
        MRGSLog.d("FacebookNotificationCenter getRemoteDelegate not supported for Facebook Cloud");
        return null;
    }

    public final void setOnShouldShowListener(MRGSPushNotificationHandler.PushNotificationMarker listener) {
        MRGSLog.d("FacebookNotificationCenter setOnShouldShowListener not supported for Facebook Cloud");
    }

    public final MRGSPushNotificationHandler.PushNotificationMarker getOnShouldShowListener() {
        MRGSLog.d("FacebookNotificationCenter getOnShouldShowListener not supported for Facebook Cloud");
        return null;
    }
}
