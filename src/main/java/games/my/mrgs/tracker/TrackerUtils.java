/*
 * Static helpers shared by the tracker classes. putParam and putParamsFromJson fill a parameter
 * map, skipping null keys, null values and JSON entries that cannot be read. The three typed
 * getters read a value back as String, Integer or Float and return null on a type mismatch. Three
 * private methods take JSON text, convert it to a map with MRGSJson.toHashMap and call the
 * matching MRGSTracker method, logging parse failures instead of throwing.
 */
package games.my.mrgs.tracker;

import androidx.compose.foundation.text.m_2;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.utils.MRGSJson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class TrackerUtils {

    /**
     * A null key or value is ignored and the map is not touched, so any existing entry under that
     * key stays.
     */
    public static void putParam(String key, Object value, Map params) {
        if (key != null && value != null)
            params.put(key, value);
    }

    public static void putParamsFromJson(String json, HashMap params) {
        if (m_2.h(json)) {
            return;
        }
        JSONObject root = null;
        try {
            root = new JSONObject(json);
        } catch (JSONException e) {
            MRGSLog.error("MRGSTracker optParams, failed: " + e);
        }
        if (root == null) {
            return;
        }
        // Each key is read on its own, so one failing key is logged and skipped while the rest are
        // still added.
        for (Iterator<String> i = root.keys(); i.hasNext(); ) {
            String key = i.next();
            try {
                putParam(key, root.get(key), params);
            } catch (JSONException e) {
                MRGSLog.error("MRGSTracker optParams, skip key: " + key + " cause: " + e);
            }
        }
    }

    public static String getString(String key, Map params) {
        try {
            return (String) params.get(key);
        } catch (ClassCastException ignore) {
            return null;
        }
    }

    public static Integer getInteger(String key, Map params) {
        try {
            return (Integer) params.get(key);
        } catch (ClassCastException ignore) {
            return null;
        }
    }

    /**
     * Any Number is narrowed: Integer 3 gives 3.0f, and Long or Double values are rounded to
     * float. The cast that follows succeeds only for null, which is returned as null.
     */
    public static Float getFloat(String key, Map params) {
        try {
            Object value = params.get(key);
            if (value instanceof Number) {
                return ((Number) value).floatValue();
            }
            return (Float) value;
        } catch (ClassCastException ignore) {
            return null;
        }
    }

    /**
     * When m_2.h(customParams) is true, the event is sent without a map. Any Throwable from
     * parsing or from the tracker call is caught and logged, while trackEvent catches only
     * JSONException.
     */
    private static void trackAdRevenue(String monetizationNetwork,
                                       String mediationNetwork,
                                       String currencyCode,
                                       double eventRevenue,
                                       String customParams) {
        if (m_2.h(customParams)) {
            MRGSTracker.trackAdRevenue(monetizationNetwork, mediationNetwork, eventRevenue, currencyCode);
            return;
        }
        try {
            Map params = MRGSJson.toHashMap(new JSONObject(customParams));
            MRGSTracker.trackAdRevenue(monetizationNetwork, mediationNetwork, eventRevenue, currencyCode, params);
        } catch (Throwable e) {
            MRGSLog.error("MRGSTracker#trackAdRevenue failed, cause: " + e);
        }
    }

    private static void trackEvent(String eventName, String eventParameters) {
        if (m_2.h(eventParameters)) {
            MRGSTracker.trackEvent(eventName, null);
            return;
        }
        try {
            Map params = MRGSJson.toHashMap(new JSONObject(eventParameters));
            MRGSTracker.trackEvent(eventName, params);
        } catch (JSONException e) {
            MRGSLog.error("MRGSTracker#trackEvent failed, cause: " + e);
        }
    }

    /**
     * Nothing is checked before parsing; malformed text is logged and
     * MRGSTracker.setDefaultEventParameters is not called.
     */
    private static void setDefaultEventParameters(String defaultParameters) {
        try {
            final JSONObject json = new JSONObject(defaultParameters);
            final Map params = MRGSJson.toHashMap(json);
            MRGSTracker.setDefaultEventParameters(params);
        } catch (JSONException e) {
            MRGSLog.error("MRGSTracker#setDefaultEventParameters failed, cause: " + e);
        }
    }

    public TrackerUtils() {
    }
}
