// Stand-in for the logger of the renamed third-party SDKs (not served): writes log lines at or above
// its lowest level to android.util.Log.
package ru.evlatix.common.logger;

import android.util.Log;

public class AndroidLogDelegate {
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
}
