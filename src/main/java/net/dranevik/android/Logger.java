/*
 * Static logging front end: each level method maps its Android priority to a native level number
 * and hands the text to native code. exc first turns an exception's stack trace into text.
 */
package net.dranevik.android;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

class Logger {

    public static void d(String text) {
        log(Log.DEBUG, text);
    }

    public static void e(String text) {
        log(Log.ERROR, text);
    }

    public static void exc(Exception e) {
        if (e == null) {
            log(Log.ERROR, "null exception");
        } else {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            log(Log.ERROR, writer.toString());
        }
    }

    public static void i(String text) {
        log(Log.INFO, text);
    }

    private static void log(int level, String text) {
        nativeLog(logLevelToInt(level), text);
    }

    /**
     * Native numbers run opposite to Android's: ERROR 3, WARN 4, INFO 5, VERBOSE 7, and anything
     * else, which here is only DEBUG, becomes 6.
     */
    private static int logLevelToInt(int android_log_level) {
        switch (android_log_level) {
            case Log.INFO:
                return 5;
            case Log.WARN:
                return 4;
            case Log.ERROR:
                return 3;
            case Log.VERBOSE:
                return 7;
            default:
                return 6;
        }
    }

    public static void v(String text) {
        log(Log.VERBOSE, text);
    }

    public static void w(String text) {
        log(Log.WARN, text);
    }

    public Logger() {
    }

    /**
     * Every log call ends here, so logging throws UnsatisfiedLinkError until a library providing
     * this method is loaded.
     */
    private native static void nativeLog(int level, String text);
}
