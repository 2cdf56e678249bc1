package com.vk.log

import android.util.Log

/**
 * The log of the com.vk modules. Each short name writes at one level through android.util.Log:
 * b = debug, g = info, m/l = warning, e/d/error/c = error, i/j = the level named by a LogType.
 */
object L {
    private const val TAG = "VK"

    enum class LogType { v, d, i, w, e }

    @Volatile
    private var enabled = true

    @JvmStatic
    fun id(value: String): String = value

    @JvmStatic
    fun stopLogging() {
        enabled = false
    }

    @JvmStatic
    fun b(msg: String?) = write(LogType.d, null, msg)

    @JvmStatic
    fun debug(msg: String?) = write(LogType.d, null, msg)

    @JvmStatic
    fun g(msg: String?) = write(LogType.i, null, msg)

    @JvmStatic
    fun info(msg: String?) = write(LogType.i, null, msg)

    @JvmStatic
    fun m(msg: String?) = write(LogType.w, null, msg)

    @JvmStatic
    fun l(e: Throwable) = write(LogType.w, e, null)

    @JvmStatic
    fun l(e: Throwable, msg: String?) = write(LogType.w, e, msg)

    @JvmStatic
    fun e(msg: String?) = write(LogType.e, null, msg)

    @JvmStatic
    fun d(e: Throwable, vararg msg: String?) = write(LogType.e, e, msg.joinToString(" "))

    @JvmStatic
    fun c(e: Throwable) = write(LogType.e, e, null)

    @JvmStatic
    fun error(e: Throwable) = write(LogType.e, e, null)

    @JvmStatic
    fun i(type: LogType, e: Throwable?, msg: String?) = write(type, e, msg)

    @JvmStatic
    fun j(type: LogType, msg: String?) = write(type, null, msg)

    private fun write(type: LogType, e: Throwable?, msg: String?) {
        if (!enabled) return
        val text = msg ?: e?.message ?: ""
        when (type) {
            LogType.v -> Log.v(TAG, text, e)
            LogType.d -> Log.d(TAG, text, e)
            LogType.i -> Log.i(TAG, text, e)
            LogType.w -> Log.w(TAG, text, e)
            LogType.e -> Log.e(TAG, text, e)
        }
    }
}
