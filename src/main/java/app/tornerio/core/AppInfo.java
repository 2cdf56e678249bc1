package app.tornerio.core;

import games.my.mrgs.MRGSUsers;
import games.my.mrgs.internal.ApplicationInfo2;

/**
 * The running app as the bundled SDK sees it: its SDK keys (app id and secret, set at start) and
 * its package facts. The one instance is an {@link ApplicationInfo2}.
 */
public abstract class AppInfo {
    private static volatile AppInfo instance;

    public static AppInfo getInstance() {
        AppInfo local = instance;
        if (local == null) {
            synchronized (AppInfo.class) {
                local = instance;
                if (local == null) {
                    instance = local = new ApplicationInfo2();
                }
            }
        }
        return local;
    }

    public static AppInfo get() {
        return getInstance();
    }

    /** The SDK app id. */
    public abstract String getApiKey();

    /** The SDK app secret. */
    public abstract String getClientKey();

    public abstract String getApplicationBuild();

    public abstract String getBundleName();

    public abstract String getVersionName();

    public String getAppId() {
        return getApiKey();
    }

    public String getAppSecret() {
        return getClientKey();
    }

    public String getSecret() {
        return getClientKey();
    }

    public String getAppName() {
        return getBundleName();
    }

    public String getAppVersion() {
        return getVersionName();
    }

    public String getVersion() {
        return getVersionName();
    }

    public String getAppBuild() {
        return getApplicationBuild();
    }

    public String getBuild() {
        return getApplicationBuild();
    }

    public String getVersionCode() {
        return getApplicationBuild();
    }

    /** The game's current user id, or null. */
    public String getUserId() {
        return MRGSUsers.getInstance().getCurrentUserIdOptional().orElse(null);
    }
}
