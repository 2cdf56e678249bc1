package games.my.mrgs;

import games.my.mrgs.utils.MRGSJson;

import java.util.HashMap;

/**
 * The SDK's generic dictionary: a HashMap with lookup helpers, used for requests and stored data.
 */
public class MRGSMap extends HashMap<Object, Object> {
    private static final long serialVersionUID = 1L;

    public MRGSMap() {
        super();
    }

    public MRGSMap(Object key, Object value) {
        super();
        put(key, value);
    }

    public MRGSMap addObject(Object key, Object value) {
        put(key, value);
        return this;
    }

    public void setObject(Object key, Object value) {
        put(key, value);
    }

    public Object objectForKey(Object key) {
        return get(key);
    }

    public Object valueForKey(Object key) {
        return get(key);
    }

    /** The value under key, or defaultValue when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T get(Object key, T defaultValue) {
        Object value = get(key);
        return value != null ? (T) value : defaultValue;
    }

    /** Walks nested maps along the keys; null when a step is missing or not a map. */
    public Object getFromPath(Object... keys) {
        Object current = this;
        for (Object key : keys) {
            if (!(current instanceof MRGSMap)) {
                return null;
            }
            current = ((MRGSMap) current).get(key);
        }
        return current;
    }

    public String asJsonString() {
        return MRGSJson.stringWithMap(this);
    }

    @Override
    public MRGSMap clone() {
        return (MRGSMap) super.clone();
    }
}
