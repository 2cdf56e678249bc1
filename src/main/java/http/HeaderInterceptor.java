/*
 * OkHttp interceptor that gives each request fixed User-Agent and Accept headers, replacing any
 * values already set, before passing it down the chain.
 */
package http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Headers every v2 API request carries. */
public final class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", "MRGSHTTPRequest")
                .header("Accept", "application/json")
                .build());
    }
}
