package games.my.mrgs;

import games.my.mrgs.internal.MRGSDeviceImpl;

/**
 * Device facts and ids the SDK sends with its requests.
 */
public abstract class MRGSDevice {
    private static volatile MRGSDevice instance;

    /** Receives the OpenUDID of this install. */
    public interface CallbackOpenUDID {
        void result(String openUDID);
    }

    /** Receives an asynchronous result (e.g. the device dictionary, an MRGSMap). */
    public interface Callback {
        void callback(Object result);
    }

    public static MRGSDevice getInstance() {
        MRGSDevice local = instance;
        if (local == null) {
            synchronized (MRGSDevice.class) {
                local = instance;
                if (local == null) {
                    instance = local = new MRGSDeviceImpl();
                }
            }
        }
        return local;
    }

    public abstract void getOpenUDID(CallbackOpenUDID callback);

    /** Builds the device part of a request and hands it to the callback as an MRGSMap. */
    public abstract void getSendDictionary(Callback callback);

    /** 0: no network, 1: Wi-Fi, 2: mobile network. */
    public abstract int getReachability();

    public abstract String getLanguage();

    public abstract String getCountry();

    public abstract String getSystemName();

    public abstract String getSystemVersion();

    public abstract String getAndroidId();

    public abstract String getAdvertisingId();

    public abstract boolean isAdvertisingIdSet();

    public abstract String getTimeZone();

    public abstract String getPlatform();

    public abstract String getName();

    public abstract String getModel();

    public abstract long getHwMemoryUse();

    public abstract long getHwMemoryMax();
}
