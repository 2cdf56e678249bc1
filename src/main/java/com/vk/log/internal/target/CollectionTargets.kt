package com.vk.log.internal.target

import android.util.Log
import app.logwriter.LogFile
import com.vk.log.L
import com.vk.log.LoggerOutputTarget
import com.vk.log.internal.utils.FileManager
import com.vk.log.settings.LoggerSettings
import java.io.File

/**
 * The output targets L writes its lines to; which ones is set with L.setOutputTargets.
 */
class CollectionTargets(private val settings: LoggerSettings) {

    private var targets: List<Target> = emptyList()

    @Synchronized
    fun setTargets(outputs: Set<LoggerOutputTarget>, fileManager: FileManager) {
        targets.forEach { it.close() }
        targets = outputs.mapNotNull { output ->
            when (output) {
                LoggerOutputTarget.NONE -> null
                LoggerOutputTarget.CONSOLE -> ConsoleTarget
                LoggerOutputTarget.LOGCAT -> LogcatTarget
                LoggerOutputTarget.CHUNK -> ChunkTarget(settings, fileManager)
            }
        }
    }

    /**
     * Writes one line to every target, at once on the calling thread ([tail] lines, written while
     * the process ends, take the same path). A failing target throws only when the settings allow
     * crashes.
     */
    @Synchronized
    fun log(type: L.LogType, tag: String, msg: String, tail: Boolean) {
        for (target in targets) {
            try {
                target.write(type, tag, msg)
            } catch (e: Exception) {
                if (!settings.withoutCrash) throw e
            }
        }
    }

    private interface Target {
        fun write(type: L.LogType, tag: String, msg: String)

        fun close() {}
    }

    private object ConsoleTarget : Target {
        override fun write(type: L.LogType, tag: String, msg: String) {
            println("${type.name.uppercase()}/$tag: $msg")
        }
    }

    private object LogcatTarget : Target {
        override fun write(type: L.LogType, tag: String, msg: String) {
            val priority = when (type) {
                L.LogType.v -> Log.VERBOSE
                L.LogType.d -> Log.DEBUG
                L.LogType.i -> Log.INFO
                L.LogType.w -> Log.WARN
                L.LogType.e -> Log.ERROR
            }
            Log.println(priority, tag, msg)
        }
    }

    /**
     * Appends to one of a fixed set of files named after the app id; a full file hands on to the
     * next one, which is emptied first. A new file starts with the header and is announced to
     * L.callbacks.
     */
    private class ChunkTarget(settings: LoggerSettings, private val fileManager: FileManager) : Target {
        private val dir = File(settings.fileSettings.dirPath)
        private val header = settings.fileSettings.header
        private val maxFileSize = settings.fileSizeSettings.maxFileSize
        private val minFreeSpace = settings.storageSizeSettings.minFreeSpace
        private val paths: List<File>
        private val files: Array<LogFile?>
        private var current: Int

        init {
            val byStorage = (settings.storageSizeSettings.maxSizeMb * 1024L * 1024L / maxFileSize).toInt()
            val count = minOf(settings.fileSizeSettings.maxFileCount, byStorage).coerceAtLeast(1)
            paths = List(count) { File(dir, "${settings.fileSettings.appId}-$it.log") }
            files = arrayOfNulls(count)
            // Goes on with the file written last by an earlier run.
            current = paths.indices.maxByOrNull { if (paths[it].exists()) paths[it].lastModified() else -1L } ?: 0
        }

        override fun write(type: L.LogType, tag: String, msg: String) {
            dir.mkdirs()
            if (dir.usableSpace < minFreeSpace) return
            if (paths[current].length() >= maxFileSize) {
                current = (current + 1) % paths.size
                fileManager.d(paths[current])
            }
            val path = paths[current]
            val fresh = !path.exists()
            val file = files[current]?.also { it.ensureOpen() }
                ?: LogFile(path.path, maxFileSize, fileManager).also { files[current] = it }
            if (fresh) {
                fileManager.a(header.build(), path)
                for (callback in L.callbacks) {
                    callback.onNewLogFile(path.absolutePath)
                }
            }
            fileManager.g(file.stream, "${type.name.uppercase()}/$tag: $msg")
        }

        override fun close() {
            files.forEach { fileManager.b(it?.stream) }
        }
    }
}
