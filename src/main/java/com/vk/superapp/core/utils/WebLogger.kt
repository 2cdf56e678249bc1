/*
 * Routes log calls to a set of sinks by level, numbered 1 to 4. The message methods pass their
 * text through SecureInfoStripper.c.a and hand it, with the level, to CompositeLogSink, which
 * forwards it to every sink it holds. logThrowable instead sends a fixed text with the throwable
 * at error level. The sink set is built on the first log call and holds only a LibraryLogSink;
 * LoggerSink maps the same levels onto a Logger.
 */
package com.vk.superapp.core.utils

import com.vk.api.sdk.utils.SecureInfoStripper
import com.vk.api.sdk.utils.log.Logger
import com.vk.log.L

object WebLogger {

    // Log levels passed to the sinks
    private const val LEVEL_DEBUG = 1
    private const val LEVEL_VERBOSE = 2
    private const val LEVEL_WARN = 3
    private const val LEVEL_ERROR = 4

    /**
     * Kept as a Lazy so the sink set is built on the first log call, not when WebLogger loads.
     */
    private val loggers: Lazy<CompositeLogSink> = lazy {
        CompositeLogSink(
            hashSetOf(
                LibraryLogSink()
            )
        )
    }

    val logger: CompositeLogSink by loggers

    fun debug(message: String): Unit = logger.log(LEVEL_DEBUG, SecureInfoStripper.c.a(message), null)

    fun warn(message: String): Unit = logger.log(LEVEL_WARN, SecureInfoStripper.c.a(message), null)

    /** Short names that some callers use: d and e log a throwable, w warns, a and log debug, c errs. */
    @JvmStatic
    fun d(throwable: Throwable): Unit = logThrowable(throwable)

    @JvmStatic
    fun e(throwable: Throwable): Unit = logThrowable(throwable)

    @JvmStatic
    fun e(message: String): Unit = error(message)

    @JvmStatic
    fun w(message: String): Unit = warn(message)

    @JvmStatic
    fun a(message: String): Unit = debug(message)

    @JvmStatic
    fun log(message: String): Unit = debug(message)

    @JvmStatic
    fun c(message: String): Unit = error(message)

    @JvmStatic
    fun c(message: String, throwable: Throwable): Unit = errorWithCause(message, throwable)

    fun error(message: String): Unit = logger.log(LEVEL_ERROR, SecureInfoStripper.c.a(message), null)

    fun errorWithCause(message: String, throwable: Throwable): Unit =
        logger.log(LEVEL_ERROR, SecureInfoStripper.c.a(message), throwable)

    fun verbose(message: String): Unit = logger.log(LEVEL_VERBOSE, SecureInfoStripper.c.a(message), null)

    /**
     * Sends a fixed message, so only the throwable carries detail, and that text skips
     * SecureInfoStripper.c.a.
     */
    fun logThrowable(throwable: Throwable): Unit = logger.log(LEVEL_ERROR, "An error occurred", throwable)

    class LoggerSink(val logger: Logger) : LogSink {
        override fun log(priority: Int, message: String?, throwable: Throwable?) {
            // Levels 1, 3 and 4 map to their named levels; level 2 and any other number fall to
            // VERBOSE. A null message becomes the text null.
            when (priority) {
                LEVEL_DEBUG -> logger.b(Logger.LogLevel.DEBUG, message.toString(), throwable)
                LEVEL_WARN -> logger.b(Logger.LogLevel.WARNING, message.toString(), throwable)
                LEVEL_ERROR -> logger.b(Logger.LogLevel.ERROR, message.toString(), throwable)
                else -> logger.b(Logger.LogLevel.VERBOSE, message.toString(), throwable)
            }
        }
    }

    class LibraryLogSink : LogSink {

        override fun log(priority: Int, message: String?, throwable: Throwable?) {
            // The text passes through SecureInfoStripper.c.a again here, after the WebLogger
            // message methods have already done so.
            val textMessage = SecureInfoStripper.c.a(message)
            // The level picks the branch, and whether a throwable is present picks which L call
            // runs. Level 2 and any unknown level take the last branch.
            when (priority) {
                LEVEL_DEBUG -> {
                    if (throwable != null) {
                        L.i(L.LogType.d, throwable, textMessage)
                    } else {
                        L.b(textMessage)
                    }
                }
                LEVEL_WARN -> {
                    if (throwable != null) {
                        L.l(throwable, textMessage)
                    } else {
                        L.m(textMessage)
                    }
                }
                LEVEL_ERROR -> {
                    if (throwable != null) {
                        L.d(throwable, textMessage)
                    } else {
                        L.e(textMessage)
                    }
                }
                else -> {
                    if (throwable != null) {
                        L.i(L.LogType.v, throwable, textMessage)
                    } else {
                        L.j(L.LogType.v, textMessage)
                    }
                }
            }
        }
    }

    interface LogSink {
        fun log(priority: Int, message: String?, throwable: Throwable?)
    }

    /**
     * Held in a HashSet, so iteration order is not defined and a given sink instance is held only
     * once. A sink that throws stops the sinks after it.
     */
    class CompositeLogSink(private val sinks: HashSet<LogSink>) : LogSink {

        override fun log(priority: Int, message: String?, throwable: Throwable?) {
            sinks.forEach {
                it.log(priority, message, throwable)
            }
        }

    }
}
