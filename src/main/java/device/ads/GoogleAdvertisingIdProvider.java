/*
 * Supplies the Google advertising id through the id-provider interface, using one process-wide
 * instance and one cached result. fetchIdResult must run first, off the main thread. Until it has
 * succeeded, getId returns null and isAvailable returns false.
 */
package device.ads;

import android.content.Context;

import app.device.id.IdProvider;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import games.my.mrgs.MRGSLog;

/**
 * The Google advertising id (play-services-ads-identifier), fetched once and cached; getId and
 * isAvailable only read the cache. A user who limits ad tracking gives no id.
 */
public final class GoogleAdvertisingIdProvider implements IdProvider {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile GoogleAdvertisingIdProvider instance;
    public volatile AdvertisingInfo cachedInfo;

    public static GoogleAdvertisingIdProvider getInstance() {
        GoogleAdvertisingIdProvider local = instance;
        if (local == null) {
            synchronized (GoogleAdvertisingIdProvider.class) {
                local = instance;
                if (local == null) {
                    instance = local = new GoogleAdvertisingIdProvider();
                }
            }
        }
        return local;
    }

    @Override
    public String getId() {
        AdvertisingInfo info = cachedInfo;
        return info != null && !info.limitAdTracking ? info.id : null;
    }

    @Override
    public boolean isAvailable() {
        return getId() != null;
    }

    @Override
    public IdResult fetchIdResult(Context context) throws Exception, NoClassDefFoundError {
        MRGSLog.function();
        AdvertisingInfo result = cachedInfo;
        // The check is repeated inside the lock, so two threads racing here make only one Play
        // services call. If that call throws, nothing is cached and the exception reaches the
        // caller, so the next call tries again.
        if (result == null) {
            synchronized (this) {
                result = cachedInfo;
                if (result == null) {
                    // Blocking call: only from a background thread.
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    cachedInfo = result = new AdvertisingInfo(info.getId(), info.isLimitAdTrackingEnabled());
                }
            }
        }
        return result;
    }

    /**
     * Keeps the raw id even when tracking is limited; getId on it then returns null, matching the
     * outer getId.
     */
    public static final class AdvertisingInfo implements IdResult {
        public final String id;
        public final boolean limitAdTracking;

        public AdvertisingInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        @Override
        public String getId() {
            return limitAdTracking ? null : id;
        }
    }
}
