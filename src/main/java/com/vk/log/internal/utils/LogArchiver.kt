package com.vk.log.internal.utils

import com.vk.log.L
import com.vk.log.LogArchiveHandler
import com.vk.log.settings.LogSettings
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Zips the log folder of [settings] into [archiveFile] on the archive thread, then empties the
 * folder of everything but the archive and tells each L.callbacks entry the path and the result.
 */
class LogArchiver(
    val settings: LogSettings,
    private val fileManager: FileManager,
    private val handler: LogArchiveHandler
) {

    val archiveFile: File
        get() = File(settings.dirPath, ARCHIVE_NAME)

    fun archive() {
        handler.post { finish(zip()) }
    }

    /** Files of at least 4 bytes go in, named by their path below the folder; no such file, no archive. */
    private fun zip(): Boolean {
        val archive = archiveFile
        fileManager.d(archive)
        val dir = File(settings.dirPath)
        val files = dir.walkTopDown().filter { it.isFile && it != archive && it.length() >= 4L }.toList()
        if (files.isEmpty()) return false
        var zip: ZipOutputStream? = null
        return try {
            zip = ZipOutputStream(FileOutputStream(archive))
            val buffer = ByteArray(1024)
            for (file in files) {
                zip.putNextEntry(ZipEntry(file.absolutePath.substring(dir.absolutePath.length)))
                FileInputStream(file).use { input ->
                    var length = input.read(buffer)
                    while (length > 0) {
                        zip.write(buffer, 0, length)
                        length = input.read(buffer)
                    }
                }
                zip.closeEntry()
            }
            zip.finish()
            true
        } catch (e: Exception) {
            false
        } finally {
            fileManager.b(zip)
            if (archive.length() == 0L) fileManager.d(archive)
        }
    }

    private fun finish(success: Boolean) {
        val archive = archiveFile
        val ok = success && archive.exists()
        if (!ok) fileManager.d(archive)
        if (ok) File(settings.dirPath).listFiles()?.filter { it != archive }?.forEach { fileManager.d(it) }
        for (callback in L.callbacks) {
            callback.onLogsArchived(archive.absolutePath, ok)
        }
    }

    private companion object {
        const val ARCHIVE_NAME = "logs.zip"
    }
}
