/*
 * Sends every SDK message to Android's log under one tag, with a method per level. String.valueOf
 * lets a null message log as "null".
 */
package games.my.mrgs;

import android.util.Log;

/**
 * Static logging front of the SDK.
 */
public final class MRGSLog {
    private static final String TAG = "MRGService";

    private MRGSLog() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void vp(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    /** Always printed. */
    public static void a(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warning(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void trace(String message) {
        // A fresh Throwable is attached so the log shows the caller's stack at verbose level.
        Log.v(TAG, String.valueOf(message), new Throwable());
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void error(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void function() {
        // Passes false, so this overload never logs.
        function(false);
    }

    public static void function(boolean isDebugging) {
        if (isDebugging) {
            // Element 0 is this method and element 1 is its direct caller. Index 2 is one frame
            // further up, which is the code that called function() when the no-argument overload
            // is used.
            Log.d(TAG + ".function", String.valueOf(new Throwable().getStackTrace()[2]));
        }
    }
}
