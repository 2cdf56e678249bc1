/*
 * Lifecycle module that connects the notifications feature to the SDK. initialize reads the
 * clear-tray setting and creates the platform notification center. onActivityCreated starts the
 * permission check and, if the setting allows, wipes the tray and the stored groups, but only
 * after NotificationCenterImpl2 reports ready. onConfigChanged and onSessionChanged exchange flags
 * with the SDK's config and session events.
 */
package games.my.mrgs.notifications.internal;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import registry.ComponentRegistry;
import diagnostics.ConfigEvent;
import diagnostics.ModuleListener;
import diagnostics.SessionEvent2;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.notifications.MRGSNotificationCenter;

import java.util.HashMap;

final class MRGSNotificationsModule extends MRGSLifecycleModule implements ModuleListener {
    /**
     * Defaults to true, then takes its value from the service params during initialize.
     */
    public boolean clearNotificationTray = true;

    public MRGSNotificationsModule() {
    }

    @Override
    public final String getVersion() {
        return "6.7.0:" + String.valueOf(11377);
    }

    @Override
    public final boolean initialize(MRGServiceImpl serviceImpl, MRGServiceParams params, HashMap hashMap, HashMap hashMap2) {
        // The registry lookup's result is discarded here; onSessionChanged fetches the same
        // SendDictionaryCallback later.
        ComponentRegistry.get(SendDictionaryCallback.class);
        Context appContext = MRGService.getAppContext();
        this.clearNotificationTray = params.isClearNotificationTrayEnabled();
        // The module's initialize result is whether the platform center could be created.
        return NotificationCenterImpl2.createPlatform(appContext, params);
    }

    @Override
    public final String getName() {
        return MRGSModules.NOTIFICATIONS.moduleName;
    }

    @Override
    public final void onActivityCreated(Activity activity) {
        if (NotificationCenterImpl2.isReady()) {
            MRGSNotificationCenter platformCenter = ((NotificationCenterImpl2) MRGSNotificationCenter.getInstance()).platformCenter;
            if (platformCenter instanceof NotificationCenterImpl) {
                NotificationCenterImpl notificationCenterImpl = (NotificationCenterImpl) platformCenter;
                // The permission check runs here only when the push start was not deferred.
                if (!notificationCenterImpl.deferredPushStart) {
                    notificationCenterImpl.checkPermissionOnStart();
                }
            }
            if (this.clearNotificationTray) {
                PushNotificationGrouping instance = PushNotificationGrouping.getInstance(activity.getApplicationContext());
                instance.getClass();
                MRGSLog.d("MRGSPushNotificationGrouping clear all");
                // All three grouping tables are cleared and saved together so the stored groups
                // match the emptied tray. A failure in cancelAll is only logged.
                instance.groupMessages.clear();
                instance.groupIds.clear();
                instance.groupPayloads.clear();
                instance.save();
                try {
                    ((NotificationManager) activity.getSystemService("notification")).cancelAll();
                } catch (Throwable th) {
                    MRGSLog.error(th);
                }
            }
        }
    }

    @Override
    public final void onConfigChanged(ConfigEvent configEvent) {
        // Reports 1 when the module is ready and 0 otherwise.
        configEvent.params.put("is_using_mrgs_notifications", Integer.valueOf(NotificationCenterImpl2.isReady() ? 1 : 0));
    }

    @Override
    public final void onSessionChanged(SessionEvent2 sessionEvent) {
        SendDictionaryCallback sendDictionaryCallback = ComponentRegistry.get(SendDictionaryCallback.class);
        MRGSMap data = sessionEvent.data;
        // A session event without empty_notifications_certificate falls back to 0, which clears
        // the flag.
        sendDictionaryCallback.getClass();
        // True when the session reports empty_notifications_certificate as set (non-zero).
        sendDictionaryCallback.emptyCertificate = data.get("empty_notifications_certificate", Integer.valueOf(0)).intValue() != 0;
    }
}
