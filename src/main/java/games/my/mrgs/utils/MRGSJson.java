/*
 * Converts in both directions between org.json values and trees of MRGSMap and MRGSList.
 * wrapForJson turns MRGSMap into JSONObject and MRGSList into JSONArray, recursing through nested
 * values. unwrapJson, toMap and toList go the other way and map JSONObject.NULL to null. The
 * string helpers parse or serialise through these methods and return null after logging when that
 * fails.
 */
package games.my.mrgs.utils;

import android.util.Log;

import androidx.compose.foundation.text.m_2;

import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MRGSJson {
    /**
     * Recurses only into MRGSMap and MRGSList and turns map keys into strings with toString; every
     * other value, including a plain Map or List, is returned unchanged.
     */
    public static Object wrapForJson(Object object) throws JSONException {
        if (object instanceof MRGSMap) {
            JSONObject _o = new JSONObject();
            MRGSMap map = (MRGSMap) object;
            for (Object o : map.keySet()) {
                Object v = wrapForJson(map.get(o));
                _o.put(o.toString(), v);
            }
            return _o;
        } else if (object instanceof MRGSList) {
            JSONArray _o = new JSONArray();
            MRGSList list = (MRGSList) object;
            for (Object o : list) {
                _o.put(wrapForJson(o));
            }
            return _o;
        } else {
            return object;
        }

    }

    /**
     * Reverses wrapForJson: JSONObject.NULL becomes null, and nested objects and arrays become
     * MRGSMap and MRGSList, so {"a":[1,null]} becomes a map holding a → [1, null]; other values
     * pass through.
     */
    public static Object unwrapJson(Object object) throws JSONException {
        if (object == JSONObject.NULL) {
            object = null;
        } else if (object instanceof JSONObject) {
            object = toMap((JSONObject) object);
        } else if (object instanceof JSONArray) {
            object = toList((JSONArray) object);
        }
        return object;
    }

    /**
     * getJSONObject throws JSONException when the key is missing or its value is not an object.
     */
    public static MRGSMap getMap(JSONObject o, String k) throws JSONException {
        return MRGSJson.toMap(o.getJSONObject(k));
    }

    /**
     * names() is null only when the object has no keys.
     */
    public static boolean isEmptyObject(JSONObject object) {
        return object.names() == null;
    }

    public static String optString(JSONObject object, String k) {
        return optString(object, k, "");
    }

    /**
     * r stays null when the text is not a JSON array, so malformed input logs the parse error and
     * returns null.
     */
    public static MRGSList listWithString(String data) {
        try {
            // keeps the IOException handler reachable for the compiler
            if (false) {
                throw (IOException) null;
            }
            MRGSList r = null;
            try {
                r = toList(new JSONArray(data));
            } catch (JSONException e) {
                Log.e("MRGService", e.getMessage(), e);
            }
            return r;
        } catch (IOException e) {
            MRGSLog.error("Error create list from json string");
            Log.e("MRGService", e.getMessage(), e);
            return null;
        }
    }

    public static MRGSMap mapWithString(String jsonString) {
        // Input for which m_2.h is true returns null before any parsing; parse errors also give
        // null.
        if (m_2.h(jsonString)) {
            return null;
        }

        try {
            // keeps the IOException handler reachable for the compiler
            if (false) {
                throw (IOException) null;
            }
            MRGSMap r = null;
            try {
                r = toMap(new JSONObject(jsonString));
            } catch (JSONException e) {
                Log.e("MRGService", e.getMessage(), e);
            }
            return r;
        } catch (IOException e) {
            MRGSLog.error("Error create map from json string");
            Log.e("MRGService", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Returns null, after logging, when serialisation throws JSONException.
     */
    public static String stringWithList(MRGSList list) {
        try {
            return wrapForJson(list).toString();
        } catch (JSONException e) {
            MRGSLog.error("Error create JSON string");
            Log.e("MRGService", e.getMessage(), e);
            return null;
        }
    }

    public static String stringWithMap(MRGSMap map) {
        try {
            return wrapForJson(map).toString();
        } catch (JSONException e) {
            MRGSLog.error("Error create JSON string");
            Log.e("MRGService", e.getMessage(), e);
            return null;
        }
    }

    /**
     * isNull is true both for a missing key and for JSONObject.NULL, so both give _default; any
     * other value is coerced to text, so a stored 5 comes back as "5".
     */
    public static String optString(JSONObject object, String k, String _default) {
        if (object.isNull(k)) {
            return _default;
        }

        return object.optString(k, _default);
    }
    /**
     * Same walk as toMap, but into a java.util.HashMap; nested values still come back as MRGSMap
     * and MRGSList through unwrapJson.
     */
    public static Map<String, Object> toHashMap(JSONObject o)
            throws JSONException {
        Map<String, Object> hm = new HashMap<>();
        Iterator<String> _it = o.keys();
        while (_it.hasNext()) {
            String key = _it.next();
            hm.put(key, unwrapJson(o.get(key)));
        }

        return hm;
    }

    /**
     * Map values are converted recursively, but the elements of an Iterable go into the array as
     * they are, without passing through toJSON.
     */
    public static Object toJSON(Object object) throws JSONException {
        if (object instanceof Map) {
            JSONObject o = new JSONObject();
            MRGSMap map = (MRGSMap) object;
            for (Object k:map.keySet()) {
                o.put(k.toString(), toJSON(map.get(k)));
            }
            return o;
        }
        else if (object instanceof Iterable) {
            JSONArray a = new JSONArray();
            for (Object v:((Iterable)object)) {
                a.put(v);
            }
            return a;
        }
        return object;
    }

    /**
     * Keeps element order, and each element goes through unwrapJson, so nested objects and arrays
     * are converted too.
     */
    public static MRGSList toList(JSONArray a) throws JSONException {
        MRGSList l = new MRGSList();
        for (int i = 0; i < a.length(); i++) {
            l.add(unwrapJson(a.get(i)));
        }
        return l;
    }

    public static MRGSMap toMap(JSONObject o) throws JSONException {
        MRGSMap hm = new MRGSMap();
        Iterator<String> _it = o.keys();
        while (_it.hasNext()) {
            String key = _it.next();
            hm.put(key, unwrapJson(o.get(key)));
        }
        return hm;
    }
}
