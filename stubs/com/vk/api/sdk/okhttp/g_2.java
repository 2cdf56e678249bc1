// Stand-in for the outside API client SDK (not served): the settings an executor is built from.
package com.vk.api.sdk.okhttp;

import com.vk.api.sdk.VKApiConfig;

public class g_2 {
    public final VKApiConfig a;

    public g_2(VKApiConfig config) {
        this.a = config;
    }
}
