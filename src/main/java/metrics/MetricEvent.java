/*
 * Holds a metric as a flat key-to-value map, built through Builder and converted to and from JSON
 * for storage and sending. Builder seeds defaults or copies an existing event, skips null values,
 * and stamps eventTime on build.
 */
package metrics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.tornerio.core.MrgsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetricEvent {

    // region Properties
    public final HashMap<String, Object> fields;
    // endregion

    // region Constructor
    public MetricEvent(Builder builder) {
        // Takes the builder's own map, not a copy, so later puts on that builder also change this
        // event.
        this.fields = builder.fields;
    }
    // endregion

    // region Serialization
    public final JSONObject toJson() throws JSONException {
        final JSONObject object = new JSONObject();
        for (final Map.Entry<String, Object> entry : fields.entrySet()) {
            // putOpt skips a null key or value, so such entries are left out of the JSON.
            object.putOpt(entry.getKey(), entry.getValue());
        }
        return object;
    }

    public MetricEvent(JSONObject json) throws JSONException {
        this.fields = new HashMap<>();

        final Iterator<String> it = json.keys();
        while (it.hasNext()) {
            final String key = it.next();
            final Object value = json.opt(key);
            if (key != null && value != null) {
                this.fields.put(key, value);
            }
        }
    }
    // endregion

    // region Builder
    public final static class Builder {

        // region Properties
        public final HashMap<String, Object> fields;
        // endregion

        // region Constructor
        public Builder() {
            this.fields = new HashMap<>();
            // New events start with value 1, level 0 and objectId 0; put can overwrite any of
            // them.
            this.fields.put("value", 1);
            this.fields.put("level", 0);
            this.fields.put("objectId", 0);
        }

        public Builder(MetricEvent event) {
            this.fields = new HashMap<>();
            // Copies into a fresh map, so this builder never changes the event passed in.
            this.fields.putAll(event.fields);
        }
        // endregion

        // region Implementation
        public final MetricEvent build() {
            // Runs on every build, replacing any earlier eventTime.
            fields.put("eventTime", MrgsUtils.currentUnixTime());
            return new MetricEvent(this);
        }

        public final void put(final Object value, final String key) {
            if (value != null) {
                fields.put(key, value);
            }
        }
        // endregion
    }
    // endregion

}
