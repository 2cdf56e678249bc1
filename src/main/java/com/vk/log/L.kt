package com.vk.log

import android.util.Log
import app.logging.AsyncLogWriter
import com.vk.log.internal.target.CollectionTargets
import com.vk.log.internal.utils.FileManager
import com.vk.log.internal.utils.LogArchiver
import com.vk.log.settings.LoggerSettings
import core.provider2.Function1
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The log of the com.vk modules. Each short name writes at one level through android.util.Log:
 * b = debug, g = info, m/l = warning, e/d/error/c = error, i/j = the level named by a LogType.
 * Once [initialized] (the settings, targets, file manager and archiver set), each line is formatted
 * by AsyncLogWriter on the settings' log thread and written to the output targets instead.
 */
object L {
    private const val TAG = "VK"

    enum class LogType { v, d, i, w, e }

    @Volatile
    private var enabled = true

    /** What each log file is told: an archive made (its path and whether it worked), a new file begun. */
    interface Callback {
        fun onLogsArchived(filePath: String?, success: Boolean)

        fun onNewLogFile(path: String)
    }

    lateinit var settings: LoggerSettings

    @JvmField
    val callbacks = CopyOnWriteArrayList<Callback>()

    lateinit var targets: CollectionTargets

    lateinit var fileManager: FileManager

    lateinit var archiver: LogArchiver

    @Volatile
    var initialized = false

    /** The line AsyncLogWriter builds; used on the log thread only. */
    @JvmField
    val logStringBuilder = StringBuilder()

    private val keepText = object : Function1<String, String> {
        override fun invoke(p1: String): String = p1
    }

    @JvmStatic
    fun setOutputTargets(outputs: Set<LoggerOutputTarget>) {
        targets.setTargets(outputs, fileManager)
    }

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
        if (initialized) {
            val caller = Throwable().stackTrace.firstOrNull { it.className != L::class.java.name }
            settings.executorProvider().execute(
                AsyncLogWriter(type, e, caller?.className ?: TAG, Thread.currentThread(), caller, arrayOf(msg ?: ""), keepText)
            )
            return
        }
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
