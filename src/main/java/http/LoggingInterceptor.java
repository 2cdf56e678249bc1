/*
 * Writes one verbose line as a request goes down the chain and a second with its status once the
 * response comes back.
 */
package http;

import games.my.mrgs.MRGSLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each v2 API request and the status it got. */
public final class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        MRGSLog.vp("MRGServiceApi request: " + request.method() + " " + request.url());
        // If the call throws here, the exception passes straight out and only the request line is
        // logged.
        Response response = chain.proceed(request);
        MRGSLog.vp("MRGServiceApi response: " + response.code() + " " + request.url());
        return response;
    }
}
