/*
 * Takes each request's method, encoded path and query, the current time and the body bytes, has
 * SignatureProvider sign them, and sends a copy of the request with three added headers down the
 * chain.
 */
package signing;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okio.Buffer;

/**
 * Adds the app id, the time and the signature ({@link SignatureProvider}) to every v2 API
 * request: headers X-MRGS-App-Id, X-MRGS-Timestamp, X-MRGS-Signature.
 */
public final class SigningInterceptor implements Interceptor {
    private final SignatureProvider signatureProvider;

    public SigningInterceptor(SignatureProvider signatureProvider) {
        this.signatureProvider = signatureProvider;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        byte[] body = null;
        if (request.body() != null) {
            // The body is copied into a buffer to get the exact bytes to sign; the forwarded
            // request keeps its own body object.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readByteArray();
        }
        HttpUrl url = request.url();
        // The "?" is added only when a query exists, so "/v2/items?page=2" and "/v2/items" are
        // both signed as they appear in the URL.
        String pathAndQuery = url.encodedPath() + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery());
        // Seconds, not milliseconds; the same value goes into the timestamp header so the receiver
        // can rebuild the signed text.
        long timestamp = System.currentTimeMillis() / 1000;
        String signature = signatureProvider.sign(request.method(), pathAndQuery, timestamp, body);
        // header() replaces any header of the same name that is already present instead of adding
        // a second one.
        return chain.proceed(request.newBuilder()
                .header("X-MRGS-App-Id", signatureProvider.appId)
                .header("X-MRGS-Timestamp", String.valueOf(timestamp))
                .header("X-MRGS-Signature", signature)
                .build());
    }
}
