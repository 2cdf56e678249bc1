/*
 * Builds a single OkHttpClient from a HttpClientBuilder, with optional connect and read timeouts
 * and interceptors in insertion order. The builder is read only in the constructor, so later
 * changes to it do not affect a client already made.
 */
package http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** The v2 API client: OkHttp with the SDK's timeouts and interceptors, in the order added. */
public final class HttpClient {
    public final OkHttpClient client;

    public HttpClient(HttpClientBuilder builder) {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        // A null timeout leaves OkHttp's own default in place.
        if (builder.connectTimeout != null) {
            okBuilder.connectTimeout(builder.connectTimeout.value, builder.connectTimeout.unit);
        }
        if (builder.readTimeout != null) {
            okBuilder.readTimeout(builder.readTimeout.value, builder.readTimeout.unit);
        }
        // Application interceptors run in the order added, each wrapping those after it.
        for (Interceptor interceptor : builder.interceptors) {
            okBuilder.addInterceptor(interceptor);
        }
        this.client = okBuilder.build();
    }

    public static final class HttpClientBuilder {
        public TimeoutOption connectTimeout;
        public TimeoutOption readTimeout;
        /**
         * Package-private, filled only through addInterceptor from outside the package.
         */
        final List<Interceptor> interceptors = new ArrayList<>();

        public HttpClientBuilder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }
    }
}
