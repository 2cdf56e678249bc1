/*
 * Base class of tracker events. It holds the endpoint path and a map of optional custom fields set
 * through chained setters. getEventParams returns a new map seeded with those fields, which
 * subclasses extend with their own. toJson writes whatever that map holds into a JSONObject.
 * Setting a custom field to null removes it, so unset custom fields are left out.
 */
package games.my.mrgs.tracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * An event for the tracker: the API path it goes to and its parameters, with a set of free
 * custom fields for the game's own values.
 */
public abstract class MRGSTrackerEvent {
    public final String endpoint;
    private final Map<String, Object> custom = new HashMap<>();

    protected MRGSTrackerEvent(String endpoint) {
        this.endpoint = endpoint;
    }

    /** The event's fields; subclasses add theirs to this map. */
    public Map<String, Object> getEventParams() {
        // A fresh copy on each call, so callers and subclasses can add to it without changing the
        // stored custom fields.
        return new HashMap<>(custom);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Key order follows the HashMap, not the order in which fields were set; values go in as
        // they are, and a NaN or infinite Float makes Android's JSONObject throw JSONException.
        for (Map.Entry<String, Object> entry : getEventParams().entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }

    private MRGSTrackerEvent put(String key, Object value) {
        // Null clears the key: for example, setCustomInt1(5) followed by setCustomInt1(null)
        // leaves no customInt1 at all.
        if (value == null) {
            custom.remove(key);
        } else {
            custom.put(key, value);
        }
        return this;
    }

    /**
     * Each setter returns this for chaining; there are seven string, eight int and two float
     * slots.
     */
    public MRGSTrackerEvent setCustomString1(String value) { return put("customString1", value); }

    public MRGSTrackerEvent setCustomString2(String value) { return put("customString2", value); }

    public MRGSTrackerEvent setCustomString3(String value) { return put("customString3", value); }

    public MRGSTrackerEvent setCustomString4(String value) { return put("customString4", value); }

    public MRGSTrackerEvent setCustomString5(String value) { return put("customString5", value); }

    public MRGSTrackerEvent setCustomString6(String value) { return put("customString6", value); }

    public MRGSTrackerEvent setCustomString7(String value) { return put("customString7", value); }

    public MRGSTrackerEvent setCustomInt1(Integer value) { return put("customInt1", value); }

    public MRGSTrackerEvent setCustomInt2(Integer value) { return put("customInt2", value); }

    public MRGSTrackerEvent setCustomInt3(Integer value) { return put("customInt3", value); }

    public MRGSTrackerEvent setCustomInt4(Integer value) { return put("customInt4", value); }

    public MRGSTrackerEvent setCustomInt5(Integer value) { return put("customInt5", value); }

    public MRGSTrackerEvent setCustomInt6(Integer value) { return put("customInt6", value); }

    public MRGSTrackerEvent setCustomInt7(Integer value) { return put("customInt7", value); }

    public MRGSTrackerEvent setCustomInt8(Integer value) { return put("customInt8", value); }

    public MRGSTrackerEvent setCustomFloat1(Float value) { return put("customFloat1", value); }

    public MRGSTrackerEvent setCustomFloat2(Float value) { return put("customFloat2", value); }
}
