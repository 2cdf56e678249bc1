package app.logwriter

import com.vk.log.internal.utils.FileManager
import com.vk.log.settings.LogSettings
import java.util.concurrent.ExecutorService

/**
 * A log output: started and stopped with the logger, it writes the lines it is given ([tail] lines
 * come while the process ends) to the file at [path], on the log thread ([executor]) under [monitor].
 */
abstract class LogSink(val fileManager: FileManager) {

    val executor: ExecutorService
        get() = fileManager.executor

    val monitor = Any()

    /** The file this sink writes, without the suffixes some sinks add. */
    var path: String = ""

    /** The log files' settings; the header starts each new file. */
    lateinit var config: LogSettings

    abstract val isOpen: Boolean

    abstract fun start()

    abstract fun stop()

    abstract fun write(line: String, tail: Boolean)
}
