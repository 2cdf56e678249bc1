// Stand-in for the ironSource environment helpers (not served): collects device values while a
// fetch is running (b is true until it ends).
package com.ironsource.environment.c;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class a_2 {
    public final Map<String, Object> values = new ConcurrentHashMap<>();
    public final AtomicBoolean b = new AtomicBoolean(true);

    public void a(String key, Object value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }
}
