/*
 * Process-wide logger. Log.isLoggable is checked once, at construction. Verbose and debug messages
 * reach logcat when the service is debuggable or the matching tag level is enabled, and are also
 * written to remoteLogger whenever one is set. logFunction logs the class, method and line of the
 * code that called its caller's caller.
 */
package games.my.mrgs.internal;

import android.util.Log;

import logging.LogFileSink;
import logging.LogFileStore;
import games.my.mrgs.MRGService;

public final class Logger2 {
  /**
   * Set lazily by getInstance; the flags are fixed for the process once it exists.
   */
  public static Logger2 instance;

  public final boolean debugEnabled;

  public final boolean verboseEnabled;

  public final boolean functionEnabled;

  public LogFileStore remoteLogger;

  public Logger2() {
    boolean verboseEnabled = false;
    boolean debugEnabled = false;
    boolean functionEnabled = false;
    // Each check has its own try, so a failure leaves only that flag false.
    try {
      verboseEnabled = Log.isLoggable("MRGService", Log.VERBOSE);

    } catch (Throwable ignored) {
    }
    try {
      debugEnabled = Log.isLoggable("MRGService", Log.DEBUG);

    } catch (Throwable ignored) {
    }
    try {
      functionEnabled = Log.isLoggable("MRGService.function", Log.VERBOSE);

    } catch (Throwable ignored) {
    }

    this.verboseEnabled = verboseEnabled;
    this.debugEnabled = debugEnabled;
    this.functionEnabled = functionEnabled;
  }

  public static Logger2 getInstance() {
    Logger2 result = instance;
    if (result == null) {
      // Double-checked creation: the lock is taken only while no instance exists.
      synchronized (Logger2.class) {
        result = instance;
        if (result == null) {
          instance = result = new Logger2();
        }
      }
    }

    return result;
  }

  public final void logVerbose(String message) {
    MRGService service = MRGService.getInstance();
    if (service.isDebuggable() || verboseEnabled) {
      Log.v("MRGService", message);
    }
    // Forwarding does not depend on the logcat flags.
    if (remoteLogger != null) {
      ((LogFileSink) remoteLogger).write(message);
    }
  }

  public final void logDebug(String message) {
    MRGService service = MRGService.getInstance();
    if (service.isDebuggable() || debugEnabled) {
      Log.d("MRGService", message);
    }
    if (remoteLogger != null) {
      ((LogFileSink) remoteLogger).write(message);
    }
  }

  public final void logFunction(boolean isDebugging) {
    final MRGService service = MRGService.getInstance();
    // Passing true forces output even when neither debuggable nor the function tag is enabled.
    if (service.isDebuggable() || isDebugging || functionEnabled) {
      final StackTraceElement[] traceElements = new Throwable().fillInStackTrace().getStackTrace();
      // Index 0 is logFunction itself, so element 3 is three frames further up the stack.
      Log.d("MRGService.function", traceElements[3].getClassName() + "." + traceElements[3].getMethodName() +
              ":" + traceElements[3].getLineNumber());
    }
  }
}
