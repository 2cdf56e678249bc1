package games.my.mrgs.support.internal;

import androidx.annotation.NonNull;

import games.my.mrgs.support.MRGSMyGamesSupportTicket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account deletion ticket parsed from a JSON object. A missing or mistyped field throws
 * JSONException.
 */
public final class MyGamesSupportTicketImpl implements MRGSMyGamesSupportTicket {

    public final long ticketId;
    public final String mask;

    public final long createdAtMillis;
    public final long cancelUntilMillis;

    public MyGamesSupportTicketImpl(final JSONObject data) throws JSONException {
        ticketId = data.getLong("id");
        mask = data.getString("mask");

        // The server sends timestamps in seconds; they are stored in milliseconds. For example,
        // 1700000000 becomes 1700000000000.
        createdAtMillis = data.getLong("dateline") * 1000;
        cancelUntilMillis = data.getLong("cancel_to") * 1000;
    }

    @Override
    public long getId() {
        return ticketId;
    }

    @NonNull
    @Override
    public String getMask() {
        return mask;
    }

    @Override
    public long getCreatedAt() {
        return createdAtMillis;
    }

    @Override
    public long getCancelUntil() {
        return cancelUntilMillis;
    }

    @Override
    public String toString() {
        return "MRGSMyGamesSupportTicket{" +
            "id=" + ticketId +
            ", mask='" + mask + '\'' +
            ", createdAt=" + createdAtMillis +
            ", cancelUntil=" + cancelUntilMillis +
            '}';
    }
}
