// Stand-in for the outside API client SDK (not served): a POST to a full URL (upload or service page),
// with form fields and files.
package com.vk.api.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class l_2 {
    public final String a;
    public final boolean b;
    public final Map<String, Object> c;
    public final int d;
    public final long e;

    public l_2(a_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = new LinkedHashMap<>(builder.c);
        this.d = builder.d;
        this.e = builder.e;
    }

    public static class a_2 {
        /** The URL. */
        public String a = "";
        /** Whether the body is sent as multipart. */
        public boolean b = true;
        /** Fields: a String, or a file part (anything whose toString names a content URI). */
        public final Map<String, Object> c = new LinkedHashMap<>();
        /** Retries. */
        public int d;
        /** Timeout in ms (0: the client's). */
        public long e;

        public a_2 a(String key, String value) {
            c.put(key, value);
            return this;
        }
    }
}
