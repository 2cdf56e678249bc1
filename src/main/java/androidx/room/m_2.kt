/*
 * Selects by a one of several tasks on b: starting a delayed worker, calling two methods on
 * encrypted preferences, flushing captured logcat output, or tearing down service connections. The
 * logcat case waits on the sink lock, then appends the main and system buffers to their files. If
 * either append succeeds while the sink is running, it clears the device log, empties both buffers
 * and schedules the flush task. The last case releases every waiting latch and unbinds each
 * connection while holding the connector's lock.
 */
package androidx.room

import app.dispatch.DelayedStarter
import app.logwriter.LogcatSink
import com.vk.core.preference.crypto.SafeEncryptedPreferences
import com.vk.silentauth.client.l_2
import java.util.Collections

class m_2(
	val b: Any,
	val a: Int
): Runnable {

	override fun run() {
		when (a) {
			0 -> {
				(b as p_2).javaClass
				Collections.emptyList<Any>()
				throw NullPointerException()
			}
			
			1 -> {
				val starter = b as DelayedStarter
				starter.worker.start()
			}
			
			2 -> {
				val prefs = b as SafeEncryptedPreferences
				val sharedPrefs = com.vk.core.preference.crypto.b_2.a
				prefs.a()
				prefs.b()
			}
			
			3 -> {
				val sink = b as LogcatSink
				try {
					synchronized(sink.lock) {
						(sink.lock as Object).wait(sink.settings.waitTimeout.toLong())
						val mainFile = sink.fileMain
						val mainAppended = sink.appendLogcat(mainFile, sink.outputBuffer, "main")
						val systemFile = sink.fileSystem
						val systemAppended = sink.appendLogcat(systemFile, sink.tailBuffer, "system")
						if (mainAppended || systemAppended) {
							if (sink.running) {
								sink.readProcessOutput(
									null,
									arrayOf("logcat", "-c")
								)
								sink.outputBuffer.setLength(0)
								sink.tailBuffer.setLength(0)
								sink.executor.execute(sink.flushTask)
							}
						}
					}
				} catch (e1: Exception) {
				}
			}
			
			else -> {
				val connector = b as l_2
				val lock = connector.c
				val connections = connector.connectionsMap
				lock.lock()
				try {
					for (entry in connections.entries) {
						val entryValue = entry.value
						// Counting down first releases any thread blocked on this latch before its
						// connection is unbound.
						entryValue.latch.countDown()
						connector.g.unbindService(entryValue.connection)
					}
					connections.clear()
				} finally {
					lock.unlock()
				}
			}
		}
	}
}
