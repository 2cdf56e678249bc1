// Stand-in for the outside API client SDK (not served): a shared plain OkHttp client for side downloads.
package com.vk.api.sdk;

import okhttp3.OkHttpClient;

public final class OkHttpProvider {
    private static final OkHttpClient SHARED = new OkHttpClient();

    private OkHttpProvider() {
    }

    public static final class DefaultProvider {
        public OkHttpClient getClient() {
            return SHARED;
        }
    }
}
