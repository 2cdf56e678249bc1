/*
 * Chooses the push token backend for the running platform and forwards initialize and setListener
 * to it. instance stays null until createInstance runs, and each call replaces it. Huawei and
 * Facebook Cloud get their own initializers, and every other platform gets the Firebase one.
 */
package games.my.mrgs.notifications.internal;

import android.content.Context;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSPlatform;

import app.notifications.facebook.FacebookCloudInitializer;
import mn.HuaweiNotificationInitializer;

/**
 * <p>The router for delegating to specific implementation</p>
 */
public final class PlatformRouter implements NotificationInitializer {
    /**
     * <p>The instance.</p>
     */
    public static PlatformRouter instance;
    /**
     * <p>The backend.</p>
     */
    public final NotificationInitializer backend;

    /**
     * <h1>The constructor for router</h1>
     * @param notificationInitializer Push token initializer
     */
    public PlatformRouter(NotificationInitializer notificationInitializer) {
        backend = notificationInitializer;
    }

    /**
     * <h1>Create instance for request push token</h1>
     * @param mrgsPlatform MRGService platform
     */
    public static void createInstance(MRGSPlatform mrgsPlatform) {
        final PlatformRouter platformRouter;
        MRGSLog.function();
        try {
            if (mrgsPlatform == MRGSPlatform.HUAWEI) {
                platformRouter = new PlatformRouter(new HuaweiNotificationInitializer());
            } else if (mrgsPlatform == MRGSPlatform.FACEBOOK_CLOUD) {
                platformRouter = new PlatformRouter(new FacebookCloudInitializer());
            } else {
                platformRouter = new PlatformRouter(new com.google.android.play.core.appupdate.FirebaseNotificationInitializer());
            }
        } catch (Throwable th) {
            MRGSLog.vp("a createInstance, failed: " + th);
            PlatformRouter.instance = new PlatformRouter(new androidx.compose.runtime.b_2());
            return;
        }
        PlatformRouter.instance = platformRouter;
    }

    @Override
    public void initialize(Context context) {
        // Both methods forward straight to the backend chosen at construction.
        backend.initialize(context);
    }

    @Override
    public void setListener(TokenResultConsumer tokenResultConsumer) {
        backend.setListener(tokenResultConsumer);
    }
}
