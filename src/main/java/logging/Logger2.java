package logging;

import android.util.Log;

/**
 * The ad helpers' debug log (ads/*, com/my/target parsers): lines are written to logcat while debug
 * mode is on; the ad server's answer can switch it on (sdk_debug_mode).
 */
public final class Logger2 {
    private static final String TAG = "AdsDebug";

    /** Whether debug lines are written. */
    public static volatile boolean debugMode;

    private Logger2() {
    }

    public static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
