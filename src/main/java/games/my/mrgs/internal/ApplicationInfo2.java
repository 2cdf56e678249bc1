/*
 * Supplies the app's package name, label, version name and version code from PackageManager,
 * caching each in a public field so later calls skip the lookup. It also adds session time into a
 * running total once per change of the day of the month, persisting the counters through MrgsUtils
 * int prefs. decodeMap and encodeMap convert an MRGSMap to and from an AES-encrypted Base64 string
 * stored under PREF_KEY. buildAppInfoMap, used by AppRunCallback, gathers the identity fields
 * through the same cached getters.
 */
package games.my.mrgs.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import app.tornerio.core.AppInfo;
import app.tornerio.core.MrgsUtils;
import games.my.mrgs.MRGSArchive;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;

import java.io.Serializable;

public final class ApplicationInfo2 extends AppInfo {
    /**
     * Preference key under which encodeMap stores the encoded map.
     */
    private static final String PREF_KEY = "MRGServiceApplication";
    private static final String APPLICATION_BUNDLE_IDENTIFIER = "applicationBundleIdentifier";
    private static final String APPLICATION_BUNDLE_NAME = "applicationBundleName";
    private static final String APPLICATION_BUNDLE_DISPLAY_NAME = "applicationBundleDisplayName";
    private static final String CONFIG_APPLICATION_VERSION = "applicationVersion";
    private static final String CONFIG_APPLICATION_BUILD = "applicationBuild";

    public String bundleIdentifier;
    public String bundleName;
    public String versionName;
    public String buildNumber;
    public String apiKey;
    public String clientKey;
    public String deviceToken = "";
    /**
     * Unix time in seconds at which updateSessionStats last ran its day-change block; it is the
     * baseline for the next elapsed-time calculation.
     */
    public int lastSessionTime = 0;
    /**
     * Running total in seconds, mirrored into the "allSessionKey" pref after each day change.
     */
    public int allSessionTime = 0;
    public int sessionCount = 0;
    /** Unix time of the current app start, and of the last time the app went to the background. */
    public int currentStartTime = 0;
    public int lastActiveTime = 0;

    @Override
    public final String getApiKey() {
        // Never returns null; an unset key reads as an empty string.
        return apiKey == null ? "" : apiKey;
    }

    @Override
    public final String getClientKey() {
        return clientKey == null ? "" : clientKey;
    }

    @Override
    public final String getApplicationBuild() {
        // A null cache triggers a lookup of versionCode. If there is no context or package
        // manager, or the package is not found, the field stays null and the next call tries
        // again. Other errors are logged and also leave it unchanged.
        if (buildNumber == null) {
            try {
                Context context = MRGService.getAppContext();
                if (context != null) {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        buildNumber = "" + packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                buildNumber = null;
            } catch (Throwable e) {
                Log.e("MRGSApplication", "getApplicationBuild " + e.getMessage(), e);
            }
        }
        return buildNumber;
    }

    @Override
    public final String getBundleName() {
        // When the check on the cached label passes, PackageManager is skipped; otherwise the
        // label is looked up again on each call.
        if (androidx.compose.foundation.text.m_2.i(bundleName)) {
            return bundleName;
        }
        Context context = MRGService.getAppContext();
        if (context == null) {
            MRGSLog.d("Context is null, looks like MRGService wasn't initialised.");
            // An empty result here is not cached, so a later call after initialisation can still
            // fill the label.
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                bundleName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA)).toString();
            }
        } catch (Throwable e) {
            MRGSLog.error("Exception on getApplicationBundleName - " + e.getMessage(), e);
        }
        // Callers never get null, even when the lookup failed.
        return bundleName != null ? bundleName : "";
    }

    @Override
    public final String getVersionName() {
        // Same lazy, retry-on-null caching as getApplicationBuild, but for versionName.
        if (versionName == null) {
            try {
                Context context = MRGService.getAppContext();
                if (context != null) {
                    String packageName = context.getPackageName();
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        versionName = packageManager.getPackageInfo(packageName, 0).versionName;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                versionName = null;
            } catch (Throwable e) {
                MRGSLog.error("Exception on getApplicationVersion - " + e.getMessage(), e);
            }
        }
        return versionName;
    }

    public final void updateSessionStats() {
        // The unlocked check skips the lock on most calls; the second check inside the lock stops
        // two threads that both saw a new day from adding the same time twice. Only the
        // day-of-month number is compared.
        if (MrgsUtils.readIntPref("currentDayKey") != MrgsUtils.dayOfMonth()) {
            synchronized (this) {
                if (MrgsUtils.readIntPref("currentDayKey") != MrgsUtils.dayOfMonth()) {
                    int currentTime = MrgsUtils.currentUnixTime();
                    float sessionTime = (float) (currentTime - lastSessionTime);
                    // Elapsed time above one day (86400 s) or below zero counts as 0. Example:
                    // baseline 1000, now 4600 gives 3600 added; now 100000 gives 99000, which is
                    // clamped to 0.
                    float clampedTime = sessionTime >  86400.0f || sessionTime < 0.0f ? 0.0f : sessionTime;
                    // The compound assignment narrows the float sum back to int.
                    allSessionTime += clampedTime;
                    lastSessionTime = MrgsUtils.currentUnixTime();
                    MrgsUtils.writeIntPref(0, "todaySessionKey");
                    MrgsUtils.writeIntPref(allSessionTime, "allSessionKey");
                    // Storing today's day makes later calls on the same day skip the whole block.
                    MrgsUtils.writeIntPref(MrgsUtils.dayOfMonth(), "currentDayKey");
                }
            }
        }
    }

    /**
     * Reverses encodeMap: Base64-decodes with default flags, AES-decrypts with the same key
     * expression, then reads one object from the start of the bytes. Returns null when the root
     * read is not an MRGSMap.
     */
    public static MRGSMap decodeMap(String str) {
        byte[] encoded = Base64.decode(str, 0 /*flags*/);
        byte[] key = com.google.gson.internal.b_2.b(
                com.google.gson.internal.b_2.c).getBytes();
        byte[] data = MrgsUtils.decryptAesSafe(encoded, key, true);
        MRGSArchive archive = new MRGSArchive();
        archive.root = null;
        archive.data = data;
        archive.source = data;
        archive.position = 0;
        Serializable root = archive.readObject();
        return root instanceof MRGSMap ? (MRGSMap) root : null;
    }

    /**
     * Writes a header string and then the map into a fresh, empty archive. The bytes are
     * AES-encrypted and stored as Base64 under PREF_KEY; nothing is returned.
     */
    public static void encodeMap(MRGSMap map) {
        MRGSArchive archive = new MRGSArchive();
        archive.source = archive.data = new byte[0];
        archive.root = map;
        archive.position = 0;
        archive.writeString("MRGSArchive AKEB 2012", true);
        archive.writeObject(archive.root);
        MrgsUtils.writeStringPref(PREF_KEY,
                Base64.encodeToString(MrgsUtils.encryptAesSafe(archive.data,
                        com.google.gson.internal.b_2.b(
                                com.google.gson.internal.b_2.c).getBytes()), 0 /*flags*/));
    }

    public final MRGSMap buildAppInfoMap() {
        MRGSMap properties = new MRGSMap();
        // The package name is looked up once. A null context throws, is caught and logged here,
        // and the lookup is retried on the next call.
        if (bundleIdentifier == null) {
            try {
                bundleIdentifier = MRGService.getAppContext().getPackageName();
            } catch (Throwable e) {
                MRGSLog.error("getPackageName", e);
            }
        }
        if (bundleIdentifier != null) {
            properties.put(APPLICATION_BUNDLE_IDENTIFIER, bundleIdentifier);
        }
        String applicationName = getBundleName();
        if (androidx.compose.foundation.text.m_2.i(applicationName)) {
            // The same label goes under both the name and the display-name keys.
            properties.put(APPLICATION_BUNDLE_NAME, applicationName);
            properties.put(APPLICATION_BUNDLE_DISPLAY_NAME, applicationName);
        }
        if (getVersionName() != null) {
            properties.put(CONFIG_APPLICATION_VERSION, versionName);
        }
        if (getApplicationBuild() != null) {
            properties.put(CONFIG_APPLICATION_BUILD, buildNumber);
        }
        // These removals undo the two puts above, so the returned map holds only the identifier
        // and name entries. The getter calls still fill the versionName and buildNumber caches.
        properties.remove(CONFIG_APPLICATION_VERSION);
        properties.remove(CONFIG_APPLICATION_BUILD);
        return properties;
    }
}
