package games.my.mrgs.support.internal;

import androidx.annotation.NonNull;

import app.tornerio.support.CancelDeletionCallback;
import app.tornerio.support.DeleteProfileCallback;
import app.tornerio.core.AppInfo;
import registry.ComponentRegistry;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.Module;
import games.my.mrgs.support.MRGSMyGamesSupport;
import notification.NotificationClickListener;

import java.util.HashMap;

/**
 * Registers the support feature with the service and routes clicks on support push notifications
 * to the active implementation.
 */
final class MRGSMyGamesSupportModule implements Module, NotificationClickListener {

    public MRGSMyGamesSupportModule() {}

    @Override
    public void onNotificationClick(@NonNull final MRGSMap params) {
        // Only notifications whose "ref" is "support" are handled here. Any other notification is
        // ignored.
        if ("support".equals(params.get("ref"))) {
            if (params.containsKey("url") && params.get("url") != null) {
                MRGSLog.vp("SupportModule click on support notification: " + params);
                // This cast assumes getInstance returns a MyGamesSupportDelegate, as initialize
                // also does. Any other type throws ClassCastException.
                final MyGamesSupportDelegate instance = (MyGamesSupportDelegate) MRGSMyGamesSupport.getInstance();
                MRGSLog.d("MyGamesSupport is: " + instance.delegate.getClass().getSimpleName());

                // Stored so the notification can be handled once the service is prepared
                if (instance.delegate instanceof MyGamesSupportImpl) {
                    ((MyGamesSupportImpl) instance.delegate).notificationParams = params;
                }
            } else {
                MRGSLog.vp("Support notification does not contain ticket url information!");
            }
        }
    }

    /**
     * Replaces the uninitialized placeholder with a working implementation. Before this runs,
     * calls through the delegate only log and fail.
     */
    @Override
    public boolean initialize(@NonNull final MRGServiceImpl service, @NonNull final MRGServiceParams serviceParams,
                              @NonNull final HashMap services, @NonNull final HashMap modules) {
        ComponentRegistry.register(MyGamesSupportStatus.class);

        final String appId = AppInfo.getInstance().getAppId();
        final MyGamesSupportImpl impl = new MyGamesSupportImpl(appId, service.dependencyChecker);
        ((MyGamesSupportDelegate) MRGSMyGamesSupport.getInstance()).delegate = impl;

        DeleteProfileCallback deleteProfileCallback = new DeleteProfileCallback(impl);
        // Each callback is registered under two action names, so either name reaches the same
        // implementation.
        service.addActionListener("support_deleteProfile", deleteProfileCallback);
        service.addActionListener("deleteProfile", deleteProfileCallback);

        CancelDeletionCallback cancelDeletionCallback = new CancelDeletionCallback(impl);
        service.addActionListener("support_cancelProfileDeletion", cancelDeletionCallback);
        service.addActionListener("cancelProfileDeletion", cancelDeletionCallback);

        // Always reports success, since no step here can fail softly.
        return true;
    }

    @NonNull
    @Override
    public String getName() {
        return MRGSModules.MY_GAMES_SUPPORT.moduleName;
    }

    @NonNull
    @Override
    public String getVersion() {
        return "6.7.0:" + String.valueOf(11377);
    }
}
