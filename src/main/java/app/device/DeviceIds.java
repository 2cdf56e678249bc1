/*
 * Static accessors for the advertising ID and the instance ID, read from two ID providers, plus
 * the MRGS test-device flag.
 */
package app.device;

import static app.device.id.IdProvider.EMPTY_IDS;

import app.device.id.FirstIdProvider;
import app.device.id.SecondIdProvider;

import app.optional.Optional;

import games.my.mrgs.MRGService;

public final class DeviceIds {

    public static boolean initialized = false;

    static {
        Optional<?> empty = Optional.EMPTY;
    }

    public static String getAdvertisingId() {
        String firstId = FirstIdProvider.getInstance().getId();
        // Null and any value listed in EMPTY_IDS both map to null, so callers only have to handle
        // one "no ID" case.
        return (firstId != null && !EMPTY_IDS.contains(firstId)) ? firstId : null;
    }

    public static String getInstanceId() {
        String secondId = SecondIdProvider.getInstance().getId();
        return (secondId != null && !EMPTY_IDS.contains(secondId)) ? secondId : null;
    }

    /**
     * Asks the provider again on every call, with the same null-or-EMPTY_IDS rule as
     * getAdvertisingId, so it agrees with that method at the moment it is called.
     */
    public static boolean hasAdvertisingId() {
        String firstId = FirstIdProvider.getInstance().getId();
        return (firstId != null && !EMPTY_IDS.contains(firstId));
    }

    public static boolean hasInstanceId() {
        String secondId = SecondIdProvider.getInstance().getId();
        return (secondId != null && !EMPTY_IDS.contains(secondId));
    }

    /**
     * Any exception thrown while reaching the MRGS service is caught and reported as "not a test
     * device".
     */
    public static boolean isMrgsTestDevice() {
        try {
            return MRGService.getInstance().isTestDevice();
        } catch (Exception exception) {
            return false;
        }
    }
}
