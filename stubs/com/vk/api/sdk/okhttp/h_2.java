// Stand-in for the outside API client SDK (not served): a method call as the executor sends it.
package com.vk.api.sdk.okhttp;

import com.vk.api.sdk.n_2;

import java.util.LinkedHashMap;
import java.util.Map;

public class h_2 {
    /** Session id, or null. */
    public final String a;
    /** The method name. */
    public final String b;
    /** The API version. */
    public final String c;
    /** The parameters. */
    public final Map<String, String> d;
    /** Whether the call may go out without a user token. */
    public final boolean e;
    /** Path that replaces "method", or null. */
    public final String f;

    public h_2(a_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        this.d = new LinkedHashMap<>(builder.d);
        this.e = builder.e;
        this.f = builder.f;
    }

    public static class a_2 {
        public String a;
        public String b = "";
        public String c = "";
        public final Map<String, String> d = new LinkedHashMap<>();
        public boolean e;
        public String f;

        /** Copies the method call. */
        public a_2 c(n_2 call) {
            a = call.a;
            b = call.c;
            c = call.d;
            d.putAll(call.e);
            e = call.g;
            f = call.b;
            return this;
        }

        public void d(String value) {
            a = value;
        }

        public h_2 b() {
            return new h_2(this);
        }
    }
}
