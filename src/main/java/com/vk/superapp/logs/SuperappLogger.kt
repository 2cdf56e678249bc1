/*
 * Sets up the logging library once per process and turns archived logs into a share sheet. init
 * stores the application context, builds LoggerSettings that write into a sak_logs folder, and
 * registers the callback, targets, file manager and archiver on L. It then picks output targets
 * from a stored preference. When an archive finishes, the callback shows an error toast on
 * failure, or opens a chooser that sends the zip through a FileProvider.
 */
package com.vk.superapp.logs

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import com.vk.log.L
import com.vk.log.LogArchiveHandler
import com.vk.log.LoggerOutputTarget
import com.vk.log.internal.target.CollectionTargets
import com.vk.log.internal.utils.FileManager
import com.vk.log.internal.utils.LogArchiver
import com.vk.log.settings.FileSizeSettings
import com.vk.log.settings.LibraryUpdateScreenEvent
import com.vk.log.settings.LogSettings
import com.vk.log.settings.LoggerSettings
import com.vk.log.settings.StorageSizeSettings
import com.vk.superapp.core.utils.ThreadUtils
import games.my.cloud.tv.R
import java.io.File

internal object SuperappLogger {

    /**
     * Set at the start of init; the providers and the toast read it, and reading it before init
     * throws.
     */
    lateinit var appContext: Context

    private val loggerCallback = object : L.Callback {
        override fun onLogsArchived(filePath: String?, success: Boolean) {
            // Toasts need a looper thread, so the failure path hops to the main thread.
            if (!success) {
                ThreadUtils.runOnMainThread(SendLogsErrorToast)
                return
            }
            val sendLogs = Intent(Intent.ACTION_SEND)
            // On success filePath is expected to be non-null; a null here throws.
            val zipFile = File(filePath!!)

            // A missing archive is skipped silently: nothing is shared and no toast is shown.
            if (zipFile.exists()) {
                // Must match a FileProvider authority declared for this package, or getUriForFile
                // throws.
                val authority = appContext.applicationInfo.packageName + ".vk.superappkit.provider"
                val fileUri =
                    FileProvider.getUriForFile(appContext, authority, File(filePath))

                sendLogs.type = "application/zip"
                sendLogs.putExtra(Intent.EXTRA_STREAM, fileUri)

                val chooser = Intent.createChooser(
                    sendLogs,
                    appContext.getString(R.string.vk_apps_share)
                )
                // NEW_TASK is required because the chooser is started from an application context;
                // the read grant lets the chosen app open the content URI.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                appContext.startActivity(chooser)
            }
        }

        override fun onNewLogFile(path: String) {

        }
    }

    fun init(
        application: Application,
        appId: String,
        appVersion: String,
        externalDir: File,
        logToConsole: Boolean
    ) {
        // Stored even when L is already initialized, so a repeat call only refreshes the context.
        appContext = application
        val iPreferences =
            PreferenceManager.getDefaultSharedPreferences(application)
        if (L.initialized) return
        // trimEnd keeps the separator single: both "dir/" and "dir" give "dir/sak_logs". mkdir
        // creates only the last level, and its result is ignored.
        val sakLogs = externalDir.absolutePath.trimEnd('/') + "/sak_logs"
        File(sakLogs).mkdir()
        // Console and logcat output are added only when logToConsole is set; chunked file output
        // is always included.
        val loggerOutputType = if (logToConsole) {
            setOf(
                LoggerOutputTarget.CHUNK,
                LoggerOutputTarget.CONSOLE,
                LoggerOutputTarget.LOGCAT
            )
        } else {
            setOf(LoggerOutputTarget.CHUNK)
        }
        val logSettings = LogSettings(
            appId,
            sakLogs,
            LibraryUpdateScreenEvent.ShowUpdate(UidUserInfo, AppContextProvider).apply {
                // Adds the app version to the info the update screen event reports, next to the
                // user id from UidUserInfo.
                add("VERSIONS:", appVersion)
            }
        )
        val maxFileSize = FileSizeSettings(262144, 7)
        val maxStorageSize = StorageSizeSettings(2, 131072)
        val builder = LoggerSettings.Builder(NullProvider).apply {
            enabled = true
            withoutCrash = true
            fileSettings = logSettings
            fileSizeSettings = maxFileSize
            storageSizeSettings = maxStorageSize
            noUiLogger = false
        }
        // The builder only holds the values. executorProvider is never set here, so it is whatever
        // the Builder supplies.
        val loggerSettings = LoggerSettings(
            builder.enabled,
            builder.noUiLogger,
            builder.withoutCrash,
            builder.fileSettings,
            builder.fileSizeSettings,
            builder.storageSizeSettings,
            builder.executorProvider,
            iPreferences,
            NullProvider
        )

        // Registers the settings, the callback and the file targets with the logger
        L.settings = loggerSettings
        // Runs only on the first init, because of the guard above, so the callback is registered
        // once.
        L.callbacks.add(loggerCallback)
        L.targets = CollectionTargets(loggerSettings)
        val manager = FileManager(loggerSettings.executorProvider)
        L.fileManager = manager
        L.archiver = LogArchiver(loggerSettings.fileSettings, manager, LogArchiveHandler())
        if (!L.settings.enabled) {
            L.stopLogging()
            L.settings.preferences.edit().putBoolean("isStartLogging", false).apply()
        }
        // Later init calls return early at the initialized check.
        L.initialized = true

        // The preference defaults to true, so file logging stays on unless it is turned off. It is
        // read only on the first init.
        if (iPreferences.getBoolean("superapp_dbg_log_to_file", true)) {
            L.setOutputTargets(loggerOutputType)
        } else {
            L.setOutputTargets(setOf(LoggerOutputTarget.NONE))
        }
    }
}
