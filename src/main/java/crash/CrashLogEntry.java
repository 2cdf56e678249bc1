/*
 * Holds the ten fields of one crash and turns them into a single-line JSON object, pairing each
 * value with the name at the same position in NAMES.
 */
package crash;

import org.json.JSONException;
import org.json.JSONObject;

/** One crash as CrashLogCache writes it: a JSON object on one line. */
public final class CrashLogEntry {
    private final String[] values;
    private static final String[] NAMES = {"level", "context", "message", "exception", "thread_id",
            "timezone", "timestamp", "bundle_id", "app_version", "device"};

    public CrashLogEntry(String level, String context, String message, String exception, String threadId,
                         String timeZone, String timestamp, String bundleId, String appVersion, String device) {
        // The order here must match NAMES, or a value ends up under the wrong key; for example,
        // index 4 is thread_id.
        values = new String[]{level, context, message, exception, threadId, timeZone, timestamp, bundleId, appVersion, device};
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null value removes its key, so a crash with no exception text has no "exception"
            // field in its line.
            for (int i = 0; i < NAMES.length; i++) json.put(NAMES[i], values[i]);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
