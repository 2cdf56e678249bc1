/*
 * Implements the notification center. The constructor resolves small and large icon names, loads
 * the enabled flags and reports any delivery or click ids left pending, then starts a background
 * token task and reloads saved local notifications. Local notifications are scheduled as
 * AlarmManager broadcasts to MRGSLocalNotificationReceiver and kept as JSON strings in
 * localPushes, which is written back to a file on each successful add or remove. Channel and group
 * methods wrap the system notification manager from Android 8.0 on and do nothing, or return empty
 * lists, on older versions. Permission methods branch on Android 13 and on the app's target SDK,
 * and report results through permissionCallback.
 */
package games.my.mrgs.notifications.internal;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.compose.ui.graphics.f0_2;
import androidx.compose.ui.graphics.NotificationChannelGroupFactory;
import androidx.compose.ui.graphics.Api26Outlines;
import androidx.compose.ui.graphics.NotificationChannelFactory;

import androidx.core.app.ActivityCompat;
import compat.Receiver;

import registry.ComponentRegistry;

import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.notifications.MRGSNotificationCenter;
import games.my.mrgs.notifications.MRGSNotificationChannel;
import games.my.mrgs.notifications.MRGSNotificationChannelGroup;
import games.my.mrgs.notifications.MRGSNotificationPermissionListener;
import games.my.mrgs.notifications.MRGSPushNotification;
import games.my.mrgs.notifications.MRGSPushNotificationHandler;

import androidx.core.content.PermissionChecker;

import resources.ResourceResolver;

import app.tornerio.core.MrgsUtils;

import executor.BackgroundExecutor;
import storage.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NotificationCenterImpl extends MRGSNotificationCenter {
    /**
     * Used for scheduling, cancelling and permission checks; the channel methods instead use the
     * context passed to them, except when requestNotificationsPermissions passes this one in.
     */
    public final android.content.Context context;
    public boolean deferredPushStart;
    /**
     * Holds the two flags read by isNotificationsEnabled: isServiceEnabled for local and
     * isPushEnabled for remote notifications.
     */
    public final NotificationStateHolder notificationState;
    /**
     * Set lazily by ensureLocalPushFilePath, which every method that loads or saves the list calls
     * first.
     */
    public String localPushFilePath = null;
    /**
     * JSON strings of added local notifications, including ones whose time had already passed. The
     * object is also the lock for add and remove, which save the whole list after each change.
     */
    public final MRGSList localPushes = new MRGSList();
    /**
     * Resolved once in the constructor and never null after it returns, because a null value
     * aborts construction.
     */
    public String pushIcon;
    /**
     * Falls back to the small icon name when no large icon name is resolved.
     */
    public String pushLargeIcon;
    public final MRGSPushNotificationHandler.MRGSPushNotificationDelegateWrappter localDelegateWrapper;
    public final MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegateWrapper localGroupDelegateWrapper;
    public final NotificationHandlerDelegate onShouldShowHolder;
    /**
     * Receives onGrandNotificationsResult from each permission path that answers at once, and is
     * wrapped into the result receiver for the activity path.
     */
    public final MRGSPushNotificationHandler.MRGSPushNotificationPermissionWrapper permissionCallback;

    /**
     * Throws IllegalStateException when no small icon name can be resolved, so callers must handle
     * a failed construction.
     */
    public NotificationCenterImpl(
            android.content.Context context,
            MRGServiceParams params,
            MRGSPushNotificationHandler.MRGSPushNotificationDelegateWrappter localDelegate,
            NotificationHandlerDelegate onShouldShowHolder,
            MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegateWrapper localGroupDelegate,
            MRGSPushNotificationHandler.MRGSPushNotificationPermissionWrapper permissionCallback) throws IllegalStateException {
        deferredPushStart = false;
        this.notificationState = new NotificationStateHolder();
        this.context = context;
        localDelegateWrapper = localDelegate;
        localGroupDelegateWrapper = localGroupDelegate;
        this.onShouldShowHolder = onShouldShowHolder;
        this.permissionCallback = permissionCallback;
        this.deferredPushStart = params.isDeferredPushStart();
        // Small icon resolution order: params value, then manifest meta-data, then the stored
        // preference, then the entry name of the application icon.
        String pushIcon = params.getPushIcon();
        String smallIconName = null;
        try {
            // Any failure here, including a missing meta-data bundle, is only logged and leaves
            // the manifest name null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            smallIconName = info.metaData.getString("games.my.mrgs.notifications.small_notification_icon");
        } catch (Throwable exception) {
            MRGSLog.d("MRGSNotification could not take small icon from manifest");
        }
        // When the check on the manifest name holds, the params icon is kept and, if its own check
        // holds, stored under the small icon key for the preference fallback below; otherwise the
        // manifest name replaces the params value.
        if (androidx.compose.foundation.text.m_2.h(smallIconName)) {
            if (androidx.compose.foundation.text.m_2.i(pushIcon)) {
                MrgsUtils.writeStringPref("MRGSPushNotifications.SMALL_ICON", pushIcon);
            }
        } else {
            pushIcon = smallIconName;
        }
        // Preference fallback, read only while the current name still fails the check.
        if (androidx.compose.foundation.text.m_2.h(pushIcon)) {
            pushIcon = MrgsUtils.readStringPref("MRGSPushNotifications.SMALL_ICON", null);
        }
        // Last resort: the resource entry name of the application's icon.
        if (androidx.compose.foundation.text.m_2.h(pushIcon)) {
            int icon = context.getApplicationInfo().icon;
            pushIcon = context.getResources().getResourceEntryName(icon);
        }
        this.pushIcon = pushIcon;
        // The large icon follows the same params, manifest and preference order, but ends by
        // copying the small icon instead of using the application icon.
        String pushLargeIcon = params.getPushIconLarge();
        String largeIconName = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            largeIconName = info.metaData.getString("games.my.mrgs.notifications.large_notification_icon");
        } catch (Throwable exception) {
            MRGSLog.d("MRGSNotification could not take large icon from manifest");
        }
        if (androidx.compose.foundation.text.m_2.h(largeIconName)) {
            if (androidx.compose.foundation.text.m_2.i(pushLargeIcon)) {
                MrgsUtils.writeStringPref("MRGSPushNotifications.LARGE_ICON", pushLargeIcon);
            }
        } else {
            pushLargeIcon = largeIconName;
        }
        if (androidx.compose.foundation.text.m_2.h(pushLargeIcon)) {
            pushLargeIcon = MrgsUtils.readStringPref("MRGSPushNotifications.LARGE_ICON", null);
        }
        this.pushLargeIcon = pushLargeIcon;
        if (androidx.compose.foundation.text.m_2.h(pushLargeIcon)) {
            this.pushLargeIcon = this.pushIcon;
        }
        if (this.pushIcon == null) {
            ComponentRegistry.getDiagnostics().reportError("MRGSNotification", "could not create push notification icon");
            MRGSLog.error("MRGSNotification could not create push notification icon");
        }
        // This is the only hard requirement, since addLocalPush refuses to schedule without an
        // icon.
        boolean successLoading = this.pushIcon != null;
        if (!successLoading) throw new IllegalStateException("Couldn't update NotificationCenter");

        // Created and initialized before submitStartupTasks, so the background token task
        // submitted there runs after routing is set up.
        PlatformRouter.createInstance(params.getPlatform());
        PlatformRouter.instance.initialize(this.context);

        // notifications are enabled by default only below Android 13
        boolean defaultState = !isAndroid13OrLater();
        // Loaded before submitStartupTasks because the reload goes through addLocalPush, which
        // checks the local flag. With nothing stored on Android 13 or later both flags start
        // false, so saved local notifications are not rescheduled and the in-memory list stays
        // empty.
        notificationState.isServiceEnabled = MrgsUtils.readBooleanPref("MRGSLocalPushService.STATE", defaultState);
        notificationState.isPushEnabled = MrgsUtils.readBooleanPref("MRGSPushNotifications.STATE", defaultState);

        // report a delivered notification id that was left pending
        if (MRGService.getAppContext() != null && PushNotificationReporter.getPreferences().contains("pending.notificationId")) {
            final long notificationId = MRGService.getAppContext() != null
                    ? PushNotificationReporter.getPreferences().getLong("pending.notificationId", 0L) : 0L;
            if (MRGService.getAppContext() != null) {
                PushNotificationReporter.getPreferences().edit().remove("pending.notificationId").apply();
            }
            PushNotificationReporter.reportDelivered(notificationId);
        }

        // report a clicked notification id that was left pending
        if (MRGService.getAppContext() != null && PushNotificationReporter.getPreferences().contains("click.notificationId")) {
            long notificationId = 0L;
            if (MRGService.getAppContext() != null) {
                notificationId = PushNotificationReporter.getPreferences().getLong("click.notificationId", 0L);
            }
            if (MRGService.getAppContext() != null) {
                PushNotificationReporter.getPreferences().edit().remove("click.notificationId").apply();
            }
            PushNotificationReporter.reportClick(notificationId);
        }
        // Runs last so that icons, flags and platform routing are ready before local notifications
        // are rescheduled.
        submitStartupTasks();
    }

    /**
     * TIRAMISU is API 33; the POST_NOTIFICATIONS runtime permission and the default-off flags
     * depend on it.
     */
    public static boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * On Android 13 or later the request flow runs until the requested-on-start flag is set; after
     * that, and on older versions, the listener just gets the current permission state. If the
     * request path finds no current activity the flag stays unset, so the next call tries again.
     */
    public final void checkPermissionOnStart() {
        if (isAndroid13OrLater() && !MrgsUtils.readBooleanPref("games.my.mrgs.notifications.post_permission_was_requested_on_start", false)) requestNotificationsPermissions();
        else {
            MRGSLog.d(isAndroid13OrLater() ? "Post notifications permission has already been requested on start." : "Request notification was skipped.");
            permissionCallback.onGrandNotificationsResult(hasPostNotificationPermission());
        }
    }

    /**
     * The token request goes to a background executor while local notifications load on the
     * caller's thread; SendDictionaryCallback is marked initialized only after that load returns.
     */
    private void submitStartupTasks() {
        BackgroundExecutor.execute(new TokenRequestTask());
        loadLocalPush();
        ComponentRegistry.get(SendDictionaryCallback.class).initialized = true;
    }

    /**
     * Rebuilds localPushes from the saved file: the list is cleared and each non-null entry is
     * re-added through addLocalPush, which reschedules its alarm and rewrites the file after every
     * entry.
     */
    private void loadLocalPush() {
        MRGSLog.d("MRGSNotification loadLocalPush");
        ensureLocalPushFilePath(context);
        // A null result from open leaves the list empty.
        MRGSList pushes = MRGSList.open(localPushFilePath);
        localPushes.clear();
        if (pushes != null) {
            for (Object pushObj : pushes) {
                if (pushObj == null) continue;
                addLocalPush(MRGSPushNotification.create(pushObj.toString()));
            }
        }
        MRGSLog.d("MRGSNotification loadLocalPush = " + localPushes);
    }

    @Override
    public final void addLocalPush(MRGSPushNotification push) {
        boolean inited = pushIcon != null && pushLargeIcon != null;
            
        if (!inited) {
            MRGSLog.d("MRGSNotification#addLocalPush failed, because MRGSNotification is not initialized.");
            return;
        }

        if (!isNotificationsEnabled(2)) {
            MRGSLog.d("MRGSNotification#addLocalPush skipped, because local notifications are disabled.");
            return;
        }
        if (context == null) {
            MRGSLog.error("MRGSNotification#addLocalPush failed, because context is null.");
            return;
        }
        ensureLocalPushFilePath(context);
        // The trigger time is the date's value times 1000, compared with the current epoch
        // milliseconds. A time that is not in the future skips scheduling, but the notification is
        // still stored below.
        long time = push.getDate().getTime() * 1000;
        long sysTime = System.currentTimeMillis();

        if (time > sysTime) {
            MRGSLog.d("MRGSNotification#addLocalPush success");
            // The id is both the PendingIntent request code and an extra. A later add with the
            // same id therefore replaces the earlier alarm, although both JSON entries stay in the
            // list, and removeLocalPush can rebuild a matching PendingIntent to cancel it.
            int id = push.getId();
            Intent intent = new Intent(context, MRGSLocalNotificationReceiver.class);
            intent.putExtra("MRGSNotificationId", push.getId());
            String title = push.getTitle();
            // A missing title falls back to the application label, or to the package name if the
            // label lookup throws NameNotFoundException.
            if (title == null) {
                title = context.getPackageName();
                try {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        title =
                                packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA))
                                        .toString();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("MRGService", e.getMessage(), e);
                }
            }
            intent.putExtra("MRGSNotificationTitle", title);
            intent.putExtra("MRGSNotificationMessage", push.getMessage());
            intent.putExtra("mrgs.notification.icon_small", push.getIcon());
            intent.putExtra("MRGSNotificationSound", push.getSound());
            intent.putExtra("MRGSNotificationBadgeNumber", push.getBadgeNumber());
            intent.putExtra("MRGSNotificationGroupId", push.getGroupId());
            intent.putExtra("MRGSNotificationGroupMessage", push.getGroupMessage());
            intent.putExtra("MRGSNotificationGroupTitle", push.getGroupTitle());
            intent.putExtra("MRGSLargeNotificationChannelVisibility", push.getVisibility());
            // The fields above are always put, even when null; large icon, payload, custom view
            // ids and channel fields are put only when present.
            if (push.getLargeIcon() != null) {
                intent.putExtra("mrgs.notification.icon_large", push.getLargeIcon());
            }
            MRGSMap developerPayload = push.getDeveloperPayload();
            if (developerPayload != null && !developerPayload.isEmpty()) {
                intent.putExtra("MRGSNotificationDeveloperPayload", developerPayload.asJsonString());
            }
            // Custom ids are resolved against the app's resources; an id that does not resolve is
            // left out.
            String customViewId = ResourceResolver.resolve(push.getCustomViewId(), context);
            if (customViewId != null) {
                intent.putExtra("mrgs.notification.custom.view_id", customViewId);
            }
            String customGroupCounterId = ResourceResolver.resolve(push.getCustomGroupCounterId(), context);
            if (customGroupCounterId != null) {
                intent.putExtra("mrgs.notification.custom.group_counter_id", customGroupCounterId);
            }
            MRGSMap customImageMap = push.getCustomImage();
            // These map getters are used without null checks, so the push must supply a map,
            // possibly empty, for each of them.
            if (customImageMap.size() > 0) {
                intent.putExtra("mrgs.notification.custom.image", NotificationViewMapper.resolveMappings(context, customImageMap).asJsonString());
            }
            MRGSMap customTextMap = push.getCustomText();
            if (customTextMap.size() > 0) {
                intent.putExtra("mrgs.notification.custom.text", NotificationViewMapper.resolveMappings(context, customTextMap).asJsonString());
            }
            MRGSMap customTextStringsMap = push.getCustomTextStrings();
            // Keys are view names converted to resource ids. Entries whose view cannot be resolved
            // are logged and dropped, and values pass through unchanged.
            if (customTextStringsMap.size() > 0) {
                if (!customTextStringsMap.isEmpty()) {
                    MRGSMap resolvedCustomTextStringsMap = new MRGSMap();
                    for (Map.Entry entry : customTextStringsMap.entrySet()) {
                        String viewId = ResourceResolver.resolve(NotificationViewMapper.toResourceId(entry.getKey()), context);
                        if (viewId == null) {
                            MRGSLog.error("MRGSNotification: Couldn't find view by id: " + entry.getKey());
                        } else {
                            resolvedCustomTextStringsMap.put(viewId, entry.getValue());
                        }
                    }
                    customTextStringsMap = resolvedCustomTextStringsMap;
                }
                intent.putExtra("mrgs.notification.custom.text_strings", customTextStringsMap.asJsonString());
            }
            if (push.getChannelId() != null) {
                intent.putExtra("MRGSLargeNotificationChannelId", push.getChannelId());
            }
            if (push.getChannelName() != null) {
                intent.putExtra("MRGSLargeNotificationChannelName", push.getChannelName());
            }
            if (push.getChannelGroupId() != null) {
                intent.putExtra("MRGSLargeNotificationChannelGroupId", push.getChannelGroupId());
            }
            if (push.getChannelGroupName() != null) {
                intent.putExtra("MRGSLargeNotificationChannelGroupName", push.getChannelGroupName());
            }
            // RTC_WAKEUP fires on wall-clock time and wakes the device; set() is inexact on
            // current Android, so the system may defer delivery.
            PendingIntent startPendingIntent = PendingIntent.getBroadcast(context, id, intent, 201326592);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, startPendingIntent);
        } else {
            MRGSLog.d("MRGSNotification#addLocalPush skipped, because notification time is less than device time.");
        }
        // Reached even when the time has passed, so the saved list can hold expired entries until
        // removeLocalPush drops them.
        synchronized (localPushes) {
            localPushes.add(push.getJson());
            localPushes.save(localPushFilePath);
        }
    }

    @Override
    public final boolean areNotificationsEnabled(Context context) {
        // Reads the app-level notification switch from the Receiver's notificationManager; below
        // Android 13 this is used as the permission answer.
        Receiver receiver = new Receiver(context);
        return receiver.notificationManager.areNotificationsEnabled();
    }

    /**
     * The directory string and the file name are joined with no separator added here, so the
     * directory value must already end with one.
     */
    public final void ensureLocalPushFilePath(android.content.Context context) {
        if (localPushFilePath == null) {
            final String dir = FileUtils.getFilesDirectory(context);
            localPushFilePath = dir + "localPush.buf";
        }
    }

    @Override
    public final void createNotificationChannel(Context context, MRGSNotificationChannel channel) {
        MRGSLog.function();
        final int osVersion = Build.VERSION.SDK_INT;
        if (osVersion >= Build.VERSION_CODES.O) {
            final int importance = channel.getImportance();
            com.google.android.gms.common.NotificationChannelCheck.f();
            NotificationChannel androidChannel = NotificationChannelFactory.create(channel.getId(), channel.getName(), importance);

            if (!androidx.compose.foundation.text.m_2.h(channel.getDescription())) {
                androidChannel.setDescription(channel.getDescription());
            }
            androidChannel.enableLights(channel.shouldShowLights());
            f0_2.b(androidChannel);
            androidChannel.enableVibration(channel.shouldVibrate());
            // The group id is passed as is; requestNotificationsPermissions creates the default
            // group before the default channel that refers to it.
            androidChannel.setGroup(channel.getGroup());
            if (!androidx.compose.foundation.text.m_2.h(channel.getSound())) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                androidChannel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + channel.getSound()), audioAttributes);
            }

            MRGSLog.vp("MRGSNotification createNotificationChannel: " + channel.toString());
            Receiver receiver = new Receiver(context);
            if (osVersion >= Build.VERSION_CODES.O) {
                // Recreating an existing channel id does not change settings the user can edit,
                // such as importance, sound or vibration.
                receiver.notificationManager.createNotificationChannel(androidChannel);
            }
        }
    }

    @Override
    public final void createNotificationChannelGroup(Context context, MRGSNotificationChannelGroup channelGroup) {
        MRGSLog.function();
        final int osVersion = Build.VERSION.SDK_INT;
        if (osVersion >= Build.VERSION_CODES.O) {
            Api26Outlines.checkClass();
            NotificationChannelGroup channelGroupAndroid = NotificationChannelGroupFactory.create(channelGroup.getId(), channelGroup.getName());
            MRGSLog.vp("MRGSNotification createNotificationChannelsGroup: " + channelGroup.toString());
            Receiver receiver = new Receiver(context);
            if (osVersion >= Build.VERSION_CODES.O) {
                receiver.notificationManager.createNotificationChannelGroup(channelGroupAndroid);
            }
        }
    }

    /**
     * On API 33 or later this is the runtime POST_NOTIFICATIONS grant; on older versions it is the
     * app-level notification switch.
     */
    public final boolean hasPostNotificationPermission() {
        boolean hasPermission;
        if (isAndroid13OrLater()) {
            hasPermission = PermissionChecker.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        } else {
            hasPermission = areNotificationsEnabled(context);
        }
        return hasPermission;
    }

    @Override
    public final void deleteNotificationChannel(Context context, String channelId) {
        MRGSLog.function();
        Receiver receiver = new Receiver(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            receiver.notificationManager.deleteNotificationChannel(channelId);
        }
    }

    @Override
    public final void deleteNotificationChannelGroup(Context context, String channelGroupId) {
        MRGSLog.function();
        Receiver receiver = new Receiver(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            receiver.notificationManager.deleteNotificationChannelGroup(channelGroupId);
        }
    }

    @Override
    public final void disableNotifications(int type) {
        MRGSLog.d("MRGSNotification disableNotifications with type: " + type);
        notificationState.setState(type, false);
    }

    @Override
    public final void enableNotifications(int type) {
        MRGSLog.d("MRGSNotification enableNotifications with type: " + type);
        checkPermissionOnStart();
        notificationState.setState(type, true);
    }

    @Override
    public final MRGSList getAllLocalPushes() {
        int i = 0;
        MRGSList list = new MRGSList();
        while (i < localPushes.size()) {
            Object push = localPushes.get(i);
            if (push != null) {
                list.add(MRGSPushNotification.create(push.toString()));
            }
            i++;
        }
        return list;
    }

    @Override
    public final MRGSPushNotificationHandler.MRGSPushNotificationDelegate getLocalDelegate() {
        return localDelegateWrapper;
    }

    @Override
    public final MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate getLocalGroupDelegate() {
        return localGroupDelegateWrapper;
    }

    @Override
    public final MRGSPushNotification getLocalPush(int notificationId) {
        MRGSPushNotification notification = null;
        int i = 0;
        while (i < localPushes.size()) {
            final MRGSPushNotification push = MRGSPushNotification.create(localPushes.get(i).toString());
            if (push.getId() == notificationId) {
                notification = push;
            }
            i++;
        }
        return notification;
    }

    @Override
    public final List<MRGSNotificationChannelGroup> getNotificationChannelGroups(android.content.Context context) {
        MRGSLog.function();
        final List<MRGSNotificationChannelGroup> groups = new ArrayList<>();
        final int osVersion = Build.VERSION.SDK_INT;

        if (osVersion >= Build.VERSION_CODES.O) {
            final Receiver receiver = new Receiver(context);
            for (NotificationChannelGroup channelGroup : receiver.notificationManager.getNotificationChannelGroups()) {
                String groupId = channelGroup.getId();
                String groupName = "";
                if (channelGroup.getName() != null) {
                    groupName = channelGroup.getName().toString();
                }
                groups.add(new MRGSNotificationChannelGroup(groupId, groupName));
            }
        }
        return groups;
    }

    @Override
    public final List<MRGSNotificationChannel> getNotificationChannels(android.content.Context context) {
        MRGSLog.function();

        final List<MRGSNotificationChannel> channels = new ArrayList<>();
        final int osVersion = Build.VERSION.SDK_INT;

        if (osVersion >= Build.VERSION_CODES.O) {
            final Receiver receiver = new Receiver(context);
            for (NotificationChannel channel : receiver.notificationManager.getNotificationChannels()) {
                String channelId = channel.getId();
                String channelName = "";
                if (channel.getName() != null) {
                    channelName = channel.getName().toString();
                }
                int importance = channel.getImportance();
                MRGSNotificationChannel mrgsChannel =
                        new MRGSNotificationChannel(channelId, channelName, importance);

                mrgsChannel.setDescription(channel.getDescription());
                mrgsChannel.setGroup(channel.getGroup());
                mrgsChannel.enableVibration(channel.shouldVibrate());
                mrgsChannel.enableLights(channel.shouldShowLights());
                if (channel.getSound() != null) {
                    mrgsChannel.setSound(channel.getSound().toString());
                } else {
                    mrgsChannel.setSound("");
                }

                channels.add(mrgsChannel);
            }
        }
        return channels;
    }

    @Override
    public final MRGSNotificationPermissionListener getNotificationPermissionListener() {
        return permissionCallback;
    }

    @Override
    public final MRGSNotificationSettings getNotificationSettings() {
        boolean canRetryRequest = false;
        MRGSNotificationSettings.AuthorizationStatus status = MRGSNotificationSettings.AuthorizationStatus.NOT_DETERMINED;
        if (isAndroid13OrLater()) {
            boolean requestWasSend = MrgsUtils.readBooleanPref("post_notification_request_was_show", false);
            if (hasPostNotificationPermission()) {
                status = MRGSNotificationSettings.AuthorizationStatus.AUTHORIZED;
            } else if (requestWasSend) {
                status = MRGSNotificationSettings.AuthorizationStatus.DENIED;
                Activity activity = MRGService.getInstance().getCurrentActivity();
                canRetryRequest = activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS);
            } else {
                canRetryRequest = true;
            }
        } else {
            status = areNotificationsEnabled(context) ?
                    MRGSNotificationSettings.AuthorizationStatus.AUTHORIZED :
                    MRGSNotificationSettings.AuthorizationStatus.DENIED;
        }

        return new SimpleNotificationSettings(status, canRetryRequest);
    }

    @Override
    public final MRGSPushNotificationHandler.PushNotificationMarker getOnShouldShowListener() {
        return onShouldShowHolder.delegate;
    }

    @Override
    public final String getPushIcon() {
        return pushIcon;
    }

    @Override
    public final String getPushLargeIcon() {
        return pushLargeIcon;
    }

    @Override
    public final MRGSPushNotificationHandler.MRGSPushNotificationDelegate getRemoteDelegate() {
        return MRGSPushNotificationHandler.getDelegate();
    }

    @Override
    public final boolean isNotificationChannelExists(android.content.Context context, String channelId) {
        boolean exist = false;
        for (MRGSNotificationChannel channel : getNotificationChannels(context)) {
            if (channel.getId().equals(channelId)) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    @Override
    public final boolean isNotificationGroupExists(android.content.Context context, String groupId) {
        boolean exist = false;
        for (MRGSNotificationChannelGroup group : getNotificationChannelGroups(context)) {
            if (group.getId().equals(groupId)) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    @Override
    public final boolean isNotificationsEnabled(int type) {
        NotificationStateHolder state = this.notificationState;
        // 2 - local notifications, 3 - remote notifications, otherwise both
        return type != 2 ? type != 3 ? state.isServiceEnabled && state.isPushEnabled : state.isPushEnabled : state.isServiceEnabled;
    }

    @Override
    public final void removeLocalPush(int notificationId) {
        synchronized (localPushes) {
            ensureLocalPushFilePath(context);
            int i = 0;
            while (i < localPushes.size()) {
                try {
                    Object item = localPushes.get(i);
                    MRGSPushNotification push = MRGSPushNotification.create(item.toString());
                    if (push != null && push.getId() == notificationId) {
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Intent intent = new Intent(context, MRGSLocalNotificationReceiver.class);
                        alarmManager.cancel(PendingIntent.getBroadcast(context, notificationId, intent, 201326592));
                        localPushes.remove(i);
                        localPushes.save(localPushFilePath);
                        MRGSLog.d("MRGSNotification Local Notification Manager removed notification by id " + notificationId);
                        continue;
                    }
                } catch (Throwable t) {
                    // An entry that fails to parse or compare is logged and skipped, and stays in
                    // the list.
                    Log.e("MRGService", t.getMessage(), t);
                }
                i++;
            }
        }
    }

    @Override
    public final void requestNotificationsPermissions() {
        android.content.Context requestContext = null;
        boolean isAndroid13OrLater = isAndroid13OrLater();
        if (isAndroid13OrLater) {
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                MRGSLog.d("Post notifications permission has already granted");
                permissionCallback.onGrandNotificationsResult(hasPostNotificationPermission());
                return;
            } else {
                int targetVersion;
                try {
                    // A lookup failure yields 0, which sends the flow down the legacy-target
                    // branch.
                    targetVersion = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).targetSdkVersion;
                } catch (PackageManager.NameNotFoundException exception) {
                    MRGSLog.vp("DeviceUtils#getTargetVerion exception: " + exception);
                    targetVersion = 0;
                }
                // For apps targeting API 32 or lower, Android 13 shows its permission prompt when
                // the app creates its first notification channel, so the flag is set and the
                // default channel is created instead of asking directly.
                if (targetVersion < Build.VERSION_CODES.TIRAMISU) {
                    MrgsUtils.writeBooleanPref("games.my.mrgs.notifications.post_permission_was_requested_on_start", true);

                    boolean groupIsExists = isNotificationGroupExists(context, "MRGS_DEFAULT_CHANNEL_GROUP");
                    if (!groupIsExists) {
                        createNotificationChannelGroup(context, new MRGSNotificationChannelGroup("MRGS_DEFAULT_CHANNEL_GROUP", "Default"));
                        MRGSLog.d("MRGSNotification#startRequestNotificationPermission: notification group created");
                    } else {
                        MRGSLog.d("MRGSNotification#startRequestNotificationPermission: notification group exists");
                    }

                    boolean channelIsExists = isNotificationChannelExists(context, "MRGS_DEFAULT_CHANNEL");
                    if (!channelIsExists) {
                        MRGSNotificationChannel channel = new MRGSNotificationChannel("MRGS_DEFAULT_CHANNEL", "Default");
                        channel.setGroup("MRGS_DEFAULT_CHANNEL_GROUP");
                        createNotificationChannel(context, channel);
                        MRGSLog.d("MRGSNotification#startRequestNotificationPermission: notification channel created");
                    } else {
                        MRGSLog.d("MRGSNotification#startRequestNotificationPermission: notification channel exists");
                    }
                } else {
                    // A live activity is needed to start PostPermissionActivity; without one
                    // nothing is recorded and the listener is not called, so a later
                    // checkPermissionOnStart tries again.
                    requestContext = MRGService.getInstance().getCurrentActivity();
                    if (requestContext == null) {
                        MRGSLog.d("Failed to request post notifications permission because current activity is null");
                        return;
                    }
                    MRGSLog.d("Requesting post notifications permission");
                    if (!MrgsUtils.readBooleanPref("games.my.mrgs.notifications.post_permission_was_requested_on_start", false)) {
                        MrgsUtils.writeBooleanPref("games.my.mrgs.notifications.post_permission_was_requested_on_start", true);
                    }
                    // The result receiver carries permissionCallback inside the bundle so the
                    // activity can report the outcome back to the same listener.
                    PostPermissionResultReceiver receiver = new PostPermissionResultReceiver(permissionCallback);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("post_notifications_result_receiver", receiver);
                    Intent intent = new Intent(requestContext, PostPermissionActivity.class);
                    intent.putExtras(bundle);
                    requestContext.startActivity(intent);
                }
                return;
            }
        } else {
            MRGSLog.d("Request notification was skipped.");
            permissionCallback.onGrandNotificationsResult(areNotificationsEnabled(context));
        }
    }

    @Override
    public final void setLocalDelegate(MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate) {
        // Swaps the delegate inside the wrapper, so getLocalDelegate keeps returning the same
        // wrapper object.
        localDelegateWrapper.setDelegateEx(delegate);
    }

    @Override
    public final void setLocalGroupDelegate(MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate groupDelegate) {
        // Swaps the group delegate inside the wrapper; getLocalGroupDelegate still returns that
        // wrapper.
        localGroupDelegateWrapper.setDelegate2(groupDelegate);
    }

    @Override
    public final void setNotificationPermissionListener(MRGSNotificationPermissionListener permissionListener) {
        // Stores the listener in the callback wrapper that every permission path reports through.
        permissionCallback.setListener(permissionListener);
    }

    @Override
    public final void setOnShouldShowListener(MRGSPushNotificationHandler.PushNotificationMarker delegate) {
        onShouldShowHolder.delegate = delegate;
    }

    @Override
    public final void setRemoteDelegate(MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate) {
        // A null delegate is ignored, so this method cannot clear the static remote delegate.
        if (delegate != null) {
            MRGSLog.d("MRGSNotification.setRemoteDelegate");
            MRGSPushNotificationHandler.setDelegate(delegate);
        }
    }
}
