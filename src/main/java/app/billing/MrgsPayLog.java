package app.billing;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.billing.MRGSBillingProduct;
import games.my.mrgs.internal.LogSender;
import games.my.mrgs.internal.MRGSTransferManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchase log: the billing steps of the current purchase, sent to the SDK server (as a
 * LogToServer request) when the purchase fails, then cleared.
 */
public final class MrgsPayLog {
    public static final String LOG_NAME = "MRGSPayLog";
    private static final MrgsPayLog INSTANCE = new MrgsPayLog();

    private final List<String> lines = new ArrayList<>();

    public static MrgsPayLog getInstance() {
        return INSTANCE;
    }

    public static void logMessage(String tag, String message) {
        MRGSLog.d(tag + ": " + message);
        INSTANCE.add(tag + ": " + message);
    }

    /** A failed request, with the product it was for (null when unknown). */
    public static void logRequestFailure(String message, MRGSBillingProduct product) {
        String sku = product != null ? product.getSku() : null;
        logMessage("MRGSBilling", message + " (sku: " + sku + ")");
    }

    public static void logForProduct(String message, MRGSBillingProduct product) {
        logRequestFailure(message, product);
    }

    private synchronized void add(String line) {
        lines.add(line);
    }

    /** Sends what is logged, after the reason, and starts a new log; nothing is sent for an empty log. */
    public synchronized void sendLog(String reason) {
        if (lines.isEmpty()) {
            return;
        }
        StringBuilder log = new StringBuilder(String.valueOf(reason));
        for (String line : lines) {
            log.append('\n').append(line);
        }
        lines.clear();
        MRGSTransferManager.send(LogSender.LogToServerRequest.build(LOG_NAME, log.toString()));
    }

    public synchronized void clearLog() {
        lines.clear();
    }
}
