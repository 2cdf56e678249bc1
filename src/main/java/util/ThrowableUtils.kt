package util

/** The Throwable helpers of the log writers. */
object ThrowableUtils {

    /** The throwable's stack trace, with its causes, as printStackTrace writes it. */
    @JvmStatic
    fun stackTraceToString(throwable: Throwable): String = throwable.stackTraceToString()
}
