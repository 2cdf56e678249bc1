/*
 * Sends each log call to every logger in a list, tagged with a fixed tag; Factory builds
 * dispatchers from the shared defaultLoggers list.
 */
package app.logging3

import kotlin.Function0

class LogDispatcher(
    private val tag: String,
    private val loggers: List<Logger2>
) {

    /**
     * The message lambda is passed on unevaluated, and with an empty logger list nothing is
     * logged.
     */
    fun debug(message: Function0<String>) {
        loggers.forEach {
            it.debug(tag, message)
        }
    }

    fun info(message: Function0<String>) {
        loggers.forEach {
            it.info(tag, message)
        }
    }

    fun fatal(throwable: Throwable, message: Function0<String>) {
        loggers.forEach {
            it.fatal(tag, throwable, message)
        }
    }

    object Factory {

        /**
         * Captures the current defaultLoggers reference, so reassigning it later leaves
         * dispatchers already created unchanged.
         */
        fun create(tag: String): LogDispatcher {
            return LogDispatcher(
                tag,
                defaultLoggers.also {
                    it.isEmpty()
                }
            )
        }
    }

    companion object {
        @Volatile
        var defaultLoggers: List<Logger2> = emptyList()
    }
}
