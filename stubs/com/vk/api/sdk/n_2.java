// Stand-in for the outside API client SDK (not served): one API method call (name, version, parameters).
package com.vk.api.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class n_2 {
    /** Session id sent with the call, or null. */
    public final String a;
    /** Endpoint path that replaces "method", or null. */
    public final String b;
    /** The method name. */
    public final String c;
    /** The API version. */
    public final String d;
    /** The parameters. */
    public final Map<String, String> e;
    /** How many times a failed call is tried again. */
    public final int f;
    /** Whether the call may go out without a user token. */
    public final boolean g;
    /** Whether the token is confirmed before the call. */
    public final boolean h;
    public final boolean i;
    public final boolean j;
    public final boolean k;

    public n_2(a_2 b) {
        this.a = b.a;
        this.b = b.b;
        this.c = b.c;
        this.d = b.d;
        this.e = new LinkedHashMap<>(b.e);
        this.f = b.h;
        this.g = b.g;
        this.h = b.f;
        this.i = b.i;
        this.j = b.j;
        this.k = b.k;
    }

    public static class a_2 {
        public String a;
        public String b;
        public String c = "";
        public String d = "";
        public final Map<String, String> e = new LinkedHashMap<>();
        public boolean f;
        public boolean g;
        public int h;
        public boolean i;
        public boolean j = true;
        public boolean k = true;

        public a_2 c() {
            j = true;
            return this;
        }

        public a_2 b() {
            k = true;
            return this;
        }

        public n_2 a() {
            return new n_2(this);
        }
    }
}
