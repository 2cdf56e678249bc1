/*
 * Runs one request synchronously on the calling thread with the client's OkHttp instance, and
 * turns the answer into ResponseData.
 */
package http;

import games.my.mrgs.internal.MRGSRestClient;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Sends one {@link HttpRequests} through a {@link HttpClient} and waits for the answer. */
public final class HttpCall {
    private final HttpClient client;
    private final HttpRequests request;

    public HttpCall(HttpClient client, HttpRequests request) {
        this.client = client;
        this.request = request;
    }

    public ResponseData execute() throws IOException {
        // The URL goes through localUrl, so the mrgs.server.url property redirects these calls
        // just as it does for MRGSRestClient.
        Request.Builder builder = new Request.Builder().url(MRGSRestClient.localUrl(request.url.toString()));
        okhttp3.RequestBody body = null;
        if (request.body != null) {
            // A null body is passed as null, which OkHttp allows for GET but rejects for POST.
            body = okhttp3.RequestBody.create(request.body.bytes(), MediaType.parse(request.body.mediaType().value));
        }
        builder.method(request.method.name(), body);
        // try-with-resources closes the response, releasing the connection once the body has been
        // read.
        try (Response response = client.client.newCall(builder.build()).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? null : new String(responseBody.bytes(), StandardCharsets.UTF_8);
            // The body text is passed twice: the third argument holds it only for 2xx answers and
            // is otherwise null, while the fourth always holds it; for example, a 404 yields (404,
            // message, null, text).
            return new ResponseData(response.code(), response.message(), response.isSuccessful() ? text : null, text);
        }
    }
}
