/*
 * Wraps the process's default uncaught exception handler. On a crash it records a log entry
 * through the hook's service, but only when logging is enabled and some frame of the throwable or
 * one of its causes belongs to the configured package prefix. It then hands the crash to the
 * handler that was installed before it.
 */
package crash;

import android.util.Log;

import com.vungle.warren.VungleLogger;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public String packagePrefix = CrashReporter.PACKAGE_PREFIX;
    public final CrashReporter.Hook wrapped;

    /**
     * The old handler is read before this instance is installed; reversing the two steps would
     * store this instance itself, and uncaughtException would then call itself without end.
     */
    public CrashHandler(CrashReporter.Hook hook) {
        this.wrapped = hook;
        // Keep the previous default handler so crashes are still passed on
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // Install this as the default exception handler for all threads
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        CrashReporter.Hook hook = this.wrapped;
        if (hook.service.enabled.get() && thread != null && th != null) {
            boolean z = false;
            Throwable th2 = th;
            // Walks the cause chain: the flag turns true only when a frame's class name starts
            // with packagePrefix, and the outer loop stops at the first throwable that matched or
            // when getCause returns null.
            while (true) {
                if (th2 == null) {
                    break;
                }
                StackTraceElement[] stackTrace = th2.getStackTrace();
                int length = stackTrace.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (stackTrace[i].getClassName().startsWith(this.packagePrefix)) {
                        z = true;
                        break;
                    } else {
                        i++;
                    }
                }
                if (z) {
                    break;
                }
                th2 = th2.getCause();
            }
            if (z) {
                String stackTraceString = Log.getStackTraceString(th);
                // Class.toString gives the form "class java.lang.IllegalStateException", not the
                // bare name.
                String name = th.getClass().toString();
                String valueOf = String.valueOf(thread.getId());
                VungleLogger.LoggerLevel loggerLevel = VungleLogger.LoggerLevel.CRASH;
                hook.service.writeLog(loggerLevel, "crash", stackTraceString, name, valueOf);
            }
        }
        // This runs whether or not anything was logged, so the previous handler still receives the
        // crash.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
