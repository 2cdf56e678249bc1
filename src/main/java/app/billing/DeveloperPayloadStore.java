package app.billing;

import app.optional.Optional;

import games.my.mrgs.MRGSUsers;

import org.json.JSONException;
import org.json.JSONObject;

import storage.LocalPreferences;

/**
 * The developer payload of the last purchase request for each sku, kept until the purchase result
 * arrives (also across a restart). Each entry is JSON holding the payload as the game passed it
 * and the id of the user who asked for the purchase (a consumable's receipt check reads that
 * "userId").
 */
public final class DeveloperPayloadStore {
    public static final String PREFS_NAME = "mrgs_developer_payloads";
    static final String PAYLOAD = "developerPayload";
    static final String USER_ID = "userId";

    /** Replaces the payload stored for the sku (a null payload is kept as none). */
    public synchronized void putDeveloperPayload(String sku, String payload) {
        JSONObject entry = new JSONObject();
        try {
            entry.put(PAYLOAD, payload);
            entry.put(USER_ID, MRGSUsers.getInstance().getCurrentUserIdOptional().orElse(""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        LocalPreferences.open(PREFS_NAME).edit().putString(String.valueOf(sku), entry.toString()).apply();
    }

    /** The stored entry (JSON with the payload and the user id) for the sku. */
    public synchronized Optional<String> getDeveloperPayload(String sku) {
        return Optional.ofNullable(LocalPreferences.open(PREFS_NAME).getString(String.valueOf(sku), null));
    }

    /** The payload as the game passed it for the sku. */
    public synchronized Optional<String> getOriginalDeveloperPayload(String sku) {
        Optional<String> stored = getDeveloperPayload(sku);
        if (!stored.isPresent()) {
            return Optional.empty();
        }
        try {
            JSONObject entry = new JSONObject(stored.get());
            return Optional.ofNullable(entry.isNull(PAYLOAD) ? null : entry.getString(PAYLOAD));
        } catch (JSONException e) {
            return Optional.empty();
        }
    }
}
