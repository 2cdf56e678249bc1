// Stand-in for the outside API client SDK (not served): sets the User-Agent of each request.
package com.vk.api.sdk.okhttp;

import com.vk.api.sdk.utils.DefaultUserAgent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class i_2 implements Interceptor {
    private final DefaultUserAgent userAgent;

    public i_2(DefaultUserAgent userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent.a()).build());
    }
}
