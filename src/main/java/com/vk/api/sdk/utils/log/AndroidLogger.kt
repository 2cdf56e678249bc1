/*
 * Writes SDK log messages to the Android system log under one fixed tag. Each message goes to the
 * Log call that matches its level, and messages below the configured threshold are dropped.
 */
package com.vk.api.sdk.utils.log

import android.util.Log

/**
 * Default logger which use [android.util.Log].
 */
internal class AndroidLogger(log_level: Lazy<Logger.LogLevel>) : Logger {
    override val level: Lazy<Logger.LogLevel>

    private val tag = "VKSdkApi"

    init {
        this.level = log_level
    }

    override fun log(level: Logger.LogLevel, msg: String?, e: Throwable?) {
        // Enum comparison follows declaration order, so a message whose level is declared before
        // the configured one is skipped. The lazy threshold is first computed here, on the first
        // log call.
        if (this.level.value > level) return
        when (level) {
            Logger.LogLevel.VERBOSE -> Log.v(tag, msg, e)
            Logger.LogLevel.DEBUG -> Log.d(tag, msg, e)
            Logger.LogLevel.WARNING -> Log.w(tag, msg, e)
            Logger.LogLevel.ERROR -> Log.e(tag, msg, e)
            else -> Unit
        }
    }
}
