// Stand-in for the outside API client SDK (not served): the current API domain for page links.
package com.vk.api.sdk;

public final class ApiConfig {
    public static String domain = k_2.a;
    public static String host = k_2.a;

    private ApiConfig() {
    }

    public static String getDomain() {
        return k_2.a;
    }
}
