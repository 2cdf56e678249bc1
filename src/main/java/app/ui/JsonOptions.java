/*
 * Static helpers that read optional values from an org.json object. Each getter checks has(key)
 * first and returns a default when the key is absent: true for use_waterfall, 0 for getIntOrZero,
 * and null for the boxed variants. A value that is present but cannot be read as the wanted type
 * still throws JSONException.
 */
package app.ui;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonOptions {
    public static final boolean getUseWaterfall(JSONObject json) throws JSONException {
        String key = "use_waterfall";
        if (json.has(key)) {
            return json.getBoolean(key);
        }
        return true;
    }

    public static final Boolean getBooleanOrNull(String key, JSONObject json) throws JSONException {
        if (json.has(key)) {
            return Boolean.valueOf(json.getBoolean(key));
        }
        return null;
    }

    /**
     * An absent key and a stored 0 both give 0, so callers cannot tell them apart.
     */
    public static final int getIntOrZero(JSONObject json, String key) throws JSONException {
        if (json.has(key)) {
            return json.getInt(key);
        }
        return 0;
    }

    public static final Integer getIntOrNull(String key, JSONObject json) throws JSONException {
        if (json.has(key)) {
            return Integer.valueOf(json.getInt(key));
        }
        return null;
    }

    public static final Long getLongOrNull(String key, JSONObject json) throws JSONException {
        if (json.has(key)) {
            return Long.valueOf(json.getLong(key));
        }
        return null;
    }

    /**
     * Delegates to getLongOrNull, so unlike org.json's opt methods it still throws on a value that
     * can't be read as a long.
     */
    public static final Long optLongOrNull(String key, JSONObject json) throws JSONException {
        return getLongOrNull(key, json);
    }

    /**
     * isNull is true both for a missing key and for JSON null, so both give null; any other value
     * goes through optString, which coerces a non-string value to its text.
     */
    public static final String optStringOrNull(String key, JSONObject json) {
        if (json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    public static final String getStringOrNull(String key, JSONObject json) {
        // Any exception is rethrown unchanged through sneakyThrow, so a JSONException can escape
        // although the method declares none.
        try {
            if (json.has(key)) {
                return json.getString(key);
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
