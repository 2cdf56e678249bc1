/*
 * Queues a HandleException request whose POST part carries the description with Reason
 * PurchaseFail. Unlike the crash report, it checks no enabled flag and adds no SENDING_PARAMS
 * entry.
 */
package app.tornerio.core;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;

public final class PurchaseFailReporter {

    public static void reportPurchaseFailure(String description) {
        MRGSMap request = new MRGSMap();
        request.put("GET", new MRGSMap("action", "HandleException"));
        MRGSMap report = new MRGSMap();
        report.put("Description", description);
        report.put("Reason", "PurchaseFail");
        request.put("POST", report);
        MRGSTransferManager.send(request);
    }
}
