/*
 * Turns a delete-profile transfer result into one notifyPendingCallbacks call carrying either a
 * ticket or an error. onResponse always reports 1022. onError parses the body and reports 1020 for
 * a missing or empty response, an error text, an absent or empty ticket map, or a ticket that
 * fails to build. Otherwise it passes a MyGamesSupportTicketImpl with a null error. Bodies that do
 * not parse, or that lack an action key, notify nobody.
 */
package app.tornerio.support;

import androidx.compose.foundation.text.m_2;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.support.internal.MyGamesSupportImpl;
import games.my.mrgs.support.internal.MyGamesSupportTicketImpl;
import games.my.mrgs.utils.MRGSJson;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteProfileCallback implements MRGSTransferManager.TransferResultListener {
    /**
     * Cast to MyGamesSupportImpl at each use, so it must hold that type.
     */
    public final SupportService service;

    public DeleteProfileCallback(MyGamesSupportImpl support) {
        this.service = support;
    }

    @Override
    public final void onResponse(MRGSMap params, String message, MRGSMap request) {
        MRGSLog.d("MRGSMyGamesSupport#deleteProfile failed: " + message);
        ((MyGamesSupportImpl) this.service).notifyPendingCallbacks(null, new MRGSError(1022, "Request error."));
    }

    public final void notifyError(String message) {
        MRGSLog.d("MRGSMyGamesSupport#deleteProfile failed: " + message);
        ((MyGamesSupportImpl) this.service).notifyPendingCallbacks(null, new MRGSError(1020, message));
    }

    @Override
    public final void onError(MRGSMap request, String body) {
        MRGSMap mapWithString = MRGSJson.mapWithString(body);
        if (mapWithString == null || mapWithString.valueForKey("action") == null) {
            // No callback fires here, so pending callers stay waiting.
            return;
        }
        MRGSMap response = (MRGSMap) mapWithString.get("response");
        if (response == null || response.isEmpty()) {
            notifyError("response is null");
            return;
        }
        if (response.containsKey("error")) {
            String errorText = (String) response.get("error");
            notifyError(m_2.h(errorText) ? "Unknown error." : errorText);
            return;
        }
        MRGSMap ticketMap = (MRGSMap) response.get("ticket");
        // The ticket is read from the singular ticket key, not from a list.
        if (ticketMap == null || ticketMap.isEmpty()) {
            notifyError("response is empty");
            return;
        }
        try {
            MyGamesSupportTicketImpl ticket = new MyGamesSupportTicketImpl(new JSONObject(ticketMap));
            MRGSLog.d("MRGSMyGamesSupport#deleteProfile - ticket was created: " + ticket);
            ((MyGamesSupportImpl) this.service).notifyPendingCallbacks(ticket, null);
        } catch (JSONException e) {
            // A JSONException while building the ticket becomes a 1020 error instead of a ticket.
            notifyError("Could not parse json: " + e);
        }
    }
}
