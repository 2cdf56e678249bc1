package com.adcolony.sdk;

import java.util.HashMap;

/**
 * Small builders under the short name their callers use.
 */
public final class a_2 {
    private a_2() {
    }

    /** A StringBuilder that starts with s. */
    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }

    /** A map holding one entry. */
    public static HashMap b(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
