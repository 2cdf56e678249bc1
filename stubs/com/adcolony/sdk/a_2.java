// Stand-in for two small helpers that the app reaches through a class of the AdColony SDK's package
// (the SDK is not served and nothing else of it is used): a StringBuilder seeded with a text, and a
// one-entry HashMap.
package com.adcolony.sdk;

import java.util.HashMap;

public final class a_2 {
    private a_2() {
    }

    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }

    public static <K, V> HashMap<K, V> b(K key, V value) {
        HashMap<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
