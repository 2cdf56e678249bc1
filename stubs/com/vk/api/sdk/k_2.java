// Stand-in for the outside API client SDK (not served by any registry): the holder of the API host
// domain that the app's URL builders read and the host store writes, plus two small text helpers
// that callers reach through the same class.
package com.vk.api.sdk;

import java.net.URLEncoder;

public final class k_2 {
    /** The API domain; "api." + a is the method host. Set from a saved or chosen host at start. */
    public static volatile String a = System.getProperty("api.host.domain", "localhost");

    private k_2() {
    }

    /** Appends count "?" placeholders separated by commas. */
    public static void k(int count, StringBuilder builder) {
        for (int i = 0; i < count; i++) {
            builder.append('?');
            if (i < count - 1) {
                builder.append(',');
            }
        }
    }

    /** URL-encodes a value as UTF-8 (spaces as %20). */
    public static String l(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
