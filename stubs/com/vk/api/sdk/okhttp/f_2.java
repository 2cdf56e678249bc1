// Stand-in for the outside API client SDK (not served): changes an OkHttp client builder.
package com.vk.api.sdk.okhttp;

import okhttp3.OkHttpClient;

public interface f_2 {
    void a(OkHttpClient.Builder builder);
}
