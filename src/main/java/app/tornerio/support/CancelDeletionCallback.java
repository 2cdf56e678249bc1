/*
 * Turns a cancel-deletion transfer result into one notifyTicketCallbacks call on the support
 * implementation, keyed by the ticketId read back from the request's POST part. onResponse always
 * reports code 1022. onError parses the body as JSON and reports 1020 for a missing or empty
 * response or an error text, 1023 for an empty tickets list, and a null error when tickets has
 * entries. Bodies that do not parse, or that lack an action key, produce no callback.
 */
package app.tornerio.support;

import androidx.compose.foundation.text.m_2;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.support.internal.MyGamesSupportImpl;
import games.my.mrgs.utils.MRGSJson;

public final class CancelDeletionCallback implements MRGSTransferManager.TransferResultListener {
    /**
     * Declared as SupportService but cast to MyGamesSupportImpl at each use, so it must be that
     * type.
     */
    public final SupportService service;

    public CancelDeletionCallback(MyGamesSupportImpl support) {
        this.service = support;
    }

    /**
     * Returns -1 when the path is missing or holds a non-Integer (a Long included), because the
     * cast or unboxing throws and is caught.
     */
    public static long parseTicketId(MRGSMap request) {
        try {
            return ((Integer) request.getFromPath("POST", "ticketId")).intValue();
        } catch (Throwable unused) {
            return -1L;
        }
    }

    @Override
    public final void onResponse(MRGSMap params, String message, MRGSMap request) {
        // This path always reports the fixed 1022 Request error, whatever the message.
        MRGSLog.error("MRGSMyGamesSupport#cancelAccountDeletion failed: " + message);
        MRGSError error = new MRGSError(1022, "Request error.");
        long ticketId = parseTicketId(request);
        ((MyGamesSupportImpl) this.service).notifyTicketCallbacks(ticketId, error);
    }

    public final void notifyError(int code, long ticketId, String message) {
        MRGSLog.d("MRGSMyGamesSupport#cancelAccountDeletion failed: " + message);
        MRGSError error = new MRGSError(code, message);
        ((MyGamesSupportImpl) this.service).notifyTicketCallbacks(ticketId, error);
    }

    @Override
    public final void onError(MRGSMap request, String body) {
        MRGSMap mapWithString = MRGSJson.mapWithString(body);
        // Returns without notifying anyone, so callbacks waiting on this ticket get no result.
        if (mapWithString == null || mapWithString.valueForKey("action") == null) {
            return;
        }
        MRGSMap response = (MRGSMap) mapWithString.get("response");
        if (response == null || response.isEmpty()) {
            notifyError(1020, parseTicketId(request), "response is null");
            return;
        }
        if (response.containsKey("error")) {
            String errorText = (String) response.get("error");
            // When m_2.h holds for the error text, the fixed "Unknown error." replaces it.
            notifyError(1020, parseTicketId(request), m_2.h(errorText) ? "Unknown error." : errorText);
            return;
        }
        // A tickets value that is not an MRGSList throws ClassCastException here.
        MRGSList tickets = (MRGSList) response.get("tickets");
        if (tickets == null) {
            notifyError(1020, parseTicketId(request), "response is empty");
        } else if (tickets.isEmpty()) {
            notifyError(1023, parseTicketId(request), "Ticket not found.");
        } else {
            MRGSLog.d("MRGSMyGamesSupport#cancelAccountDeletion success");
            long ticketId = parseTicketId(request);
            ((MyGamesSupportImpl) this.service).notifyTicketCallbacks(ticketId, null);
        }
    }
}
