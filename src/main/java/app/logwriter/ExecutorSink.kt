/*
 * A sink that is never open, drops every line, and on start only queues an empty task on the
 * executor.
 */
package app.logwriter

import com.vk.log.internal.utils.FileManager

class ExecutorSink(fileManager: FileManager) : LogSink(fileManager) {

	override val isOpen: Boolean
		get() = false

	override fun write(line: String, tail: Boolean) {

	}

	override fun start() {
		executor.execute { onStart() }
	}

	private fun onStart() {

	}

	override fun stop() {

	}

}
