package logging

import android.util.Log

/** Log lines of the ad and media helpers, written to logcat under one tag. */
object Logger {
    private const val TAG = "AdsLogger"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }
}
