// Stand-in for the outside API client SDK (not served): the default API domain.
package com.vk.api.sdk;

public final class VKHost {
    public static String defaultHost = k_2.a;

    private VKHost() {
    }
}
