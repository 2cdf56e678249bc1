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
}
