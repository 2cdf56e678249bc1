/*
 * Keeps an append stream to one file, opening it at construction and again through ensureOpen. If
 * opening fails, the stream stays null.
 */
package app.logwriter

import com.vk.log.internal.utils.FileManager
import java.io.File
import java.io.FileOutputStream

class LogFile(
    filePath: String, 
    private val maxSize: Int, 
    private val fileManager: FileManager,
) {
    var stream: FileOutputStream? = null
        private set
    private val file = File(filePath)

    init {
        ensureOpen()
    }

    fun ensureOpen() {
        // When the file is gone, it is recreated and any old stream is handed to fileManager.b
        // before a fresh stream replaces it.
        if (!file.exists()) {
            fileManager.c(file)
            stream?.let { fileManager.b(it) }
            stream = try {
                FileOutputStream(file, true)
            } catch (t: Throwable) {
                null
            }
        } else if (stream == null) {
            stream = try {
                FileOutputStream(file, true)
            } catch (t: Throwable) {
                null
            }
        }
    }
}
