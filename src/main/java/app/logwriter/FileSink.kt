/*
 * Writes log lines through an append stream to the file at the inherited path, and reopens it
 * whenever the file has vanished or no stream exists. Tail lines are written on the caller's
 * thread under the shared monitor. Other lines go to the executor as an AsyncActionRunnable. stop
 * flushes, closes and clears the stream.
 */
package app.logwriter

import app.tasks4.AsyncActionRunnable
import com.vk.log.internal.utils.FileManager
import java.io.File
import java.io.FileOutputStream

class FileSink(fileManager: FileManager) : LogSink(fileManager) {

	private var stream: FileOutputStream? = null
	private var file: File? = null
	private val appendHeader = true

	override val isOpen: Boolean
		get() = stream != null

	override fun start() {
		reopen()
	}

	override fun stop() {
		stream?.flush()
		stream?.close()
		stream = null
	}

	override fun write(line: String, tail: Boolean) {
		if (file?.exists() == false || stream == null) {
			reopen()
		}
		if (tail) {
			// written synchronously on the calling thread
			synchronized(monitor) {
				fileManager.g(stream, line)
			}

		} else {
			executor.execute(AsyncActionRunnable(3, this, line))
		}
	}

	/**
	 * Reopens/create file and the associated stream
	 */
	private fun reopen() {
		synchronized(monitor) {
			// A null file counts as present, so the stream is kept unless the file is known to be
			// missing.
			if (stream != null && file?.exists() != false) {
				return@synchronized
			}

			file = File(path).also {
				fileManager.c(it)

				if (appendHeader) {
					fileManager.a(config.header.build(), it)
				}

				stream?.let { fileManager.b(it) }
				stream = try {
					FileOutputStream(it, true)
				} catch (th: Throwable) {
					null
				}
			}
		}
	}

}
