package crash

import android.util.Log

/**
 * The mini-app SDK's crash reporter, installed by SuperappKit as the default handler: it writes
 * the crash to the log under the app's identifier and hands it on to the handler that was there
 * before, so the program still ends as it would have.
 */
class CrashReporter(private val identifier: String) : Thread.UncaughtExceptionHandler {

    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("CrashReporter", "crash in $identifier on thread ${thread.name}", throwable)
        previous?.uncaughtException(thread, throwable)
    }

    /** What CrashHandler and the log cache report to: the kit's crash log service. */
    class Hook(@JvmField val service: CrashLogService)

    companion object {
        /** CrashHandler writes a crash only when one of its frames is in this package. */
        const val PACKAGE_PREFIX = "com.vk"
    }
}
