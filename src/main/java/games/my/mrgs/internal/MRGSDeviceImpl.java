/*
 * Supplies device facts from Android framework calls and builds the device dictionary sent to the
 * backend. getSendDictionary first resolves the OpenUDID through the OpenUDID manager's executor.
 * Inside that callback it fills a map of static facts once and caches it in p. It then hands the
 * caller a new wrapper holding a clone of that map plus the per-call values: OpenUDID,
 * reachability and heap use. Most getters read Locale, TimeZone, Build or system services, and
 * some fall back to 0, null or the VM heap limit when they fail.
 */
package games.my.mrgs.internal;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import app.device.DeviceIds;
import app.device.id.OpenUdidManager;
import app.device.id.OpenUdidRetriever;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device facts behind {@link MRGSDevice}, read from the Android framework.
 */
public final class MRGSDeviceImpl extends MRGSDevice {
    /** Device dictionary of the running session; cleared when the app closes. */
    public volatile MRGSMap p;

    @Override
    public void getOpenUDID(final CallbackOpenUDID callback) {
        OpenUdidManager manager = OpenUdidManager.getInstance();
        // The retriever runs on the manager's executor, so the result arrives from there rather
        // than inside this call; the consumer adapts it to the SDK callback.
        manager.executor.execute(new OpenUdidRetriever(manager, new OpenUdidResultConsumer(callback), true, MRGService.getAppContext()));
    }

    @Override
    public void getSendDictionary(final Callback callback) {
        // All dictionary work waits for the OpenUDID, so the caller's callback is invoked only
        // after that identifier is known, from wherever the retriever delivers it.
        getOpenUDID(openUDID -> {
            MRGSMap device = p;
            // Static facts are computed on the first call and kept in p; later calls reuse them.
            if (device == null) {
                device = new MRGSMap();
                device.put("name", getName());
                device.put("model", getModel());
                device.put("systemName", getSystemName());
                device.put("systemVersion", getSystemVersion());
                device.put("platform", getPlatform());
                device.put("language", getLanguage());
                device.put("country", getCountry());
                device.put("timeZone", getTimeZone());
                device.put("memoryMax", getHwMemoryMax());
                p = device;
            }
            MRGSMap dictionary = new MRGSMap();
            // The per-call values below are put on the clone, not on the cached map p itself.
            MRGSMap copy = device.clone();
            copy.put("openUDID", openUDID);
            copy.put("reachability", getReachability());
            copy.put("memoryUse", getHwMemoryUse());
            // Result shape: a map whose single "device" key holds the static facts plus openUDID,
            // reachability and memoryUse.
            dictionary.put("device", copy);
            callback.callback(dictionary);
        });
    }

    @SuppressLint("MissingPermission")
    @Override
    public int getReachability() {
        try {
            Context context = MRGService.getAppContext();
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            // A missing connectivity service, no active network, or a network that is not
            // connected all yield 0.
            if (info == null || !info.isConnected()) {
                return 0;
            }
            // Returns 1 for Wi-Fi and 2 for any other connected type; any exception also ends in
            // 0.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
        } catch (Throwable e) {
            MRGSLog.error("getReachability", e);
            return 0;
        }
    }

    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    @Override
    public String getSystemName() {
        return "Android";
    }

    @Override
    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getAndroidId() {
        Context context = MRGService.getAppContext();
        // Null when the SDK has no app context yet; otherwise the ANDROID_ID from the secure
        // settings.
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getAdvertisingId() {
        return DeviceIds.getAdvertisingId();
    }

    @Override
    public boolean isAdvertisingIdSet() {
        return DeviceIds.hasAdvertisingId();
    }

    @Override
    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    @Override
    public String getPlatform() {
        return "Android";
    }

    @Override
    public String getName() {
        // For example, manufacturer "Acme" and model "X1" give "Acme X1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public long getHwMemoryUse() {
        Runtime runtime = Runtime.getRuntime();
        // Bytes of this process's Java heap in use, meaning allocated heap minus its free part,
        // not the device's RAM.
        return runtime.totalMemory() - runtime.freeMemory();
    }

    @Override
    public long getHwMemoryMax() {
        try {
            // Total device RAM in bytes; if the context or service is missing, the exception is
            // caught and the VM's maximum heap size is returned instead.
            ActivityManager manager = (ActivityManager) MRGService.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            return info.totalMem;
        } catch (Throwable e) {
            return Runtime.getRuntime().maxMemory();
        }
    }
}
