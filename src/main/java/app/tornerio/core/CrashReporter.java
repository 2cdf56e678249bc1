/*
 * Handles an uncaught exception by logging it, collecting the name, priority, state and stack of
 * every live thread, and, when the service instance reports crash reporting as enabled, queuing a
 * HandleException report through the transfer manager. It then passes the same thread and
 * throwable on to the handler it was built with. Wrapping an existing handler therefore keeps that
 * handler's behaviour and only adds the report in front of it.
 */
package app.tornerio.core;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGSTransferManager;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    /**
     * Handler chained after reporting; it may be null, in which case nothing runs after the
     * report.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        MRGSLog.error("[UncaughtException] " + throwable.getLocalizedMessage(), throwable);
        MRGSMap threads = new MRGSMap();
        // Thread.getAllStackTraces also contains the crashing thread, so it is listed here as well
        // as in the threadName fields below; entries are keyed by thread name.
        for (Thread otherThread : Thread.getAllStackTraces().keySet()) {
            String stackTrace = "";
            for (StackTraceElement stackTraceElement : otherThread.getStackTrace()) {
                // Each frame ends with a newline, so a thread with no frames gets an empty string.
                stackTrace = stackTrace + stackTraceElement + "\n";
            }
            MRGSMap threadInfo = new MRGSMap();
            threadInfo.addObject("name", otherThread.getName());
            threadInfo.addObject("priority", Integer.valueOf(otherThread.getPriority()));
            threadInfo.addObject("state", otherThread.getState().toString());
            threadInfo.addObject("stackTrace", stackTrace);
            threads.addObject(otherThread.getName(), threadInfo);
        }
        MRGSLog.a(threads.toString());
        if (MRGService.getInstance().isCrashReportEnabled()) {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            MRGSMap report = new MRGSMap();
            // getMessage may be null, while the full trace with causes is kept separately in
            // ExceptionBacktrace.
            report.addObject("ExceptionReason", throwable.getMessage());
            report.addObject("ExceptionBacktrace", stringWriter.toString());
            report.addObject("threadName", thread.getName());
            report.addObject("threadPriority", Integer.valueOf(thread.getPriority()));
            report.addObject("threadState", thread.getState().toString());
            report.addObject("otherThreads", threads);
            report.addObject("Reason", "UncaughtException");
            MRGSMap request = new MRGSMap();
            request.put("GET", new MRGSMap("action", "HandleException"));
            request.put("POST", report);
            request.put("SENDING_PARAMS", new MRGSMap("SEND_NOW", Boolean.FALSE));
            MRGSTransferManager.send(request);
        }
        // The chained handler runs last, whether or not reporting is enabled.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
        }
    }
}
