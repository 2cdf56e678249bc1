// Stand-in for the outside API client SDK (not served): gives the OkHttp client that API calls use.
package com.vk.api.sdk;

import com.vk.api.sdk.okhttp.f_2;

import okhttp3.OkHttpClient;

public abstract class o_2 {
    public abstract OkHttpClient a();

    /** Rebuilds the client with the configurator applied. */
    public abstract void b(f_2 configurator);

    /** A provider with a plain client. */
    public static class a_2 extends o_2 {
        private OkHttpClient client = new OkHttpClient();

        @Override
        public OkHttpClient a() {
            return client;
        }

        @Override
        public void b(f_2 configurator) {
            OkHttpClient.Builder builder = client.newBuilder();
            configurator.a(builder);
            client = builder.build();
        }
    }
}
