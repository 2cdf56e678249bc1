package com.vk.log.settings

import android.app.Application
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * How L logs once it is initialized. [executorProvider] gives the one thread that formats and
 * writes the lines; [withoutCrash] keeps a failing output target from throwing into that thread;
 * [preferences] keeps the logger's own switches ("isStartLogging").
 */
class LoggerSettings(
    val enabled: Boolean,
    val noUiLogger: Boolean,
    val withoutCrash: Boolean,
    val fileSettings: LogSettings,
    val fileSizeSettings: FileSizeSettings,
    val storageSizeSettings: StorageSizeSettings,
    val executorProvider: () -> ExecutorService,
    val preferences: SharedPreferences,
    val appProvider: () -> Application?
) {

    /** The app whose class names lose their package prefix in the log lines. */
    val appInfo: ApplicationInfo
        get() = (appProvider() ?: fileSettings.header.context()).applicationInfo

    /** Holds the values until LoggerSettings is built from them. */
    class Builder(val appProvider: () -> Application?) {
        var enabled: Boolean = false
        var noUiLogger: Boolean = true
        var withoutCrash: Boolean = true
        lateinit var fileSettings: LogSettings
        var fileSizeSettings: FileSizeSettings = FileSizeSettings()
        var storageSizeSettings: StorageSizeSettings = StorageSizeSettings()
        var executorProvider: () -> ExecutorService = LogThread
    }

    /** One daemon thread for every logger built with the default provider. */
    private object LogThread : () -> ExecutorService {
        private val executor by lazy {
            Executors.newSingleThreadExecutor { job -> Thread(job, "vk-log").apply { isDaemon = true } }
        }

        override fun invoke(): ExecutorService = executor
    }
}
