// Stand-in for the logger of the renamed third-party SDKs (not served): writes log lines at or above
// its lowest level to android.util.Log.
package ru.evlatix.common.logger;

import android.util.Log;

import app.logging3.Logger2;
import kotlin.jvm.functions.Function0;

public class AndroidLogDelegate implements Logger2 {
    private final int minLevel;

    public AndroidLogDelegate(int minLevel) {
        this.minLevel = minLevel;
    }

    /** level: 0 debug, 1 info, 2 warning, 3 error, 4 fatal. */
    public void log(int level, String tag, String message, Throwable error) {
        if (level < minLevel) {
            return;
        }
        int priority = level <= 0 ? Log.DEBUG : level == 1 ? Log.INFO : level == 2 ? Log.WARN : Log.ERROR;
        Log.println(priority, tag, error == null ? message : message + "\n" + Log.getStackTraceString(error));
    }

    @Override
    public void trace(String tag, Function0<String> message) {
        log(-1, tag, message.invoke(), null);
    }

    @Override
    public void debug(String tag, Function0<String> message) {
        log(0, tag, message.invoke(), null);
    }

    @Override
    public void info(String tag, Function0<String> message) {
        log(1, tag, message.invoke(), null);
    }

    @Override
    public void warn(String tag, Function0<String> message) {
        log(2, tag, message.invoke(), null);
    }

    @Override
    public void error(String tag, Throwable throwable, Function0<?> message) {
        log(3, tag, String.valueOf(message.invoke()), throwable);
    }

    @Override
    public void fatal(String tag, Throwable throwable, Function0<?> message) {
        log(4, tag, String.valueOf(message.invoke()), throwable);
    }
}
