package com.vk.log.internal.utils

import java.io.Closeable
import java.io.File
import java.io.FileWriter
import java.io.OutputStream
import java.util.concurrent.ExecutorService

/**
 * The file steps of the log writers, under the short names they call: [a] appends text, [b] closes
 * quietly, [c] creates a file, [d] deletes, [e] tells whether a file exists, [g] writes one line.
 * [executor] is the log thread of the settings.
 */
class FileManager(private val executorProvider: () -> ExecutorService) {

    val executor: ExecutorService
        get() = executorProvider()

    /** Appends [text] to [file], creating it first; null text writes nothing. */
    fun a(text: CharSequence?, file: File) {
        if (text == null) return
        c(file)
        var writer: FileWriter? = null
        try {
            writer = FileWriter(file, true)
            writer.append(text)
        } finally {
            b(writer)
        }
    }

    /** Closes [closeable], ignoring null and a failing close. */
    fun b(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            // nothing more to release
        }
    }

    /** Creates [file] and its missing folders, unless it exists. */
    fun c(file: File) {
        if (file.exists()) return
        file.parentFile?.mkdirs()
        file.createNewFile()
    }

    /** Deletes [file], a folder with everything in it. */
    fun d(file: File?) {
        file?.deleteRecursively()
    }

    fun e(file: File?): Boolean = file?.exists() == true

    /** Writes [line] and a line break to [stream] and flushes it; a null stream or line writes nothing. */
    fun g(stream: OutputStream?, line: String?) {
        if (stream == null || line == null) return
        stream.write(line.toByteArray())
        stream.write('\n'.code)
        stream.flush()
    }
}
