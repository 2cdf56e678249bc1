/*
 * Dumps logcat into two files beside the inherited path, one for the main buffer and one for the
 * system buffer. start sets the paths and launches flushTask once. The loop sleeps on lock for
 * settings.a milliseconds and then reruns logcat for each buffer. stop clears running, wakes the
 * loop and waits up to half a second for the executor.
 */
package app.logwriter

import com.vk.log.internal.utils.FileManager
import com.vk.log.settings.LogcatSettings
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

class LogcatSink(
    fileManager: FileManager,
    private val settings: LogcatSettings
) : LogSink(fileManager) {

    override val isOpen: Boolean
        get() = false

    private var running = false
    private val lock = Object()
    private val outputBuffer = StringBuilder(settings.c)
    private val tailBuffer = StringBuilder(settings.c)

    private var mainLogFile: File? = null
    private var systemLogFile: File? = null

    override fun start() {
        // The paths are set on every start, even while the loop is already running, and flushTask
        // reads them on each pass.
        mainLogFile = File(File("$path-main.log").toURI())
        systemLogFile = File(File("$path-system.log").toURI())

        if (running) return
        running = true
        executor.execute(this::flushTask)
    }

    override fun stop() {
        if (!running) return
        synchronized(lock) {
            if (running) {
                running = false
                // Wakes flushTask early so it sees running as false without waiting out the full
                // interval.
                lock.notify()
            }
            try {
                if (!executor.isTerminated) {
                    executor.awaitTermination(500L, TimeUnit.MILLISECONDS)
                }
            } catch (e: Exception) {
                // no-op
            }
        }
    }

    override fun write(line: String, tail: Boolean) {
        // no-op
    }

    private fun flushTask() {
        while (running) {
            try {
                synchronized(lock) {
                    // A wake from stop still falls through to one more dump before the loop
                    // condition is checked again.
                    lock.wait(settings.a)
                }
                // The buffers are reused across passes and cleared, so each append carries only
                // the latest dump.
                outputBuffer.setLength(0)
                tailBuffer.setLength(0)

                appendLogcat(mainLogFile!!, outputBuffer, "main")
                appendLogcat(systemLogFile!!, tailBuffer, "system")
            } catch (e: Exception) {
                // no-op
            }
        }
    }

    private fun readProcessOutput(buffer: StringBuilder, command: Array<String>) {
        if (command.isEmpty()) return
        var process: Process? = null
        var reader: BufferedReader? = null
        try {
            process = ProcessBuilder()
                .command(*command)
                .redirectErrorStream(true)
                .start()
            reader = BufferedReader(
                InputStreamReader(process.inputStream),
                settings.c
            )
            var line = reader.readLine()
            while (line != null) {
                // readLine strips line ends, so one is added back; stderr is merged into the same
                // stream.
                buffer.append(line).append("\n")
                line = reader.readLine()
            }
        } catch (e: Exception) {
            // no-op
        } finally {
            process?.destroy()
            fileManager.b(reader)
        }
    }

    private fun appendLogcat(
        file: File,
        buffer: StringBuilder?,
        bufferFilter: String
    ): Boolean {
        // A file at or above settings.d bytes gets no more output, and false is returned.
        return if (file.length() < settings.d) {
            var sb = buffer
            if (sb == null) {
                sb = StringBuilder()
            }

            readProcessOutput(
                sb.append("\n"),
                arrayOf("logcat", "-t", settings.b.toString(), "-b", bufferFilter, "-v", "time", "brief")
            )
            fileManager.a(buffer, file)
            true
        } else {
            false
        }
    }
}
