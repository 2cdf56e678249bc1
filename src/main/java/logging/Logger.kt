package logging

import android.util.Log
import app.logging3.LogDispatcher
import app.logging3.Logger2

/** Log lines of the ad and media helpers, written to logcat under one tag. */
object Logger {
    private const val TAG = "AdsLogger"

    /** The loggers every tagged logger made after this call writes to. */
    @JvmStatic
    fun setDelegates(delegates: List<Logger2>) {
        LogDispatcher.defaultLoggers = delegates
    }

    @JvmStatic
    fun withTag(tag: String): LogDispatcher = LogDispatcher.Factory.create(tag)

    @JvmStatic
    fun get(tag: String): LogDispatcher = LogDispatcher.Factory.create(tag)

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
