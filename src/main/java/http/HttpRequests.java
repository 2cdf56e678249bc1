package http;

import games.my.mrgs.internal.api.MediaType;
import games.my.mrgs.internal.api.Method;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One request of the SDK's v2 API: where it goes, how, with which body, and whether it is buffered
 * again after a failure.
 */
public final class HttpRequests {
    public final URL url;
    public final Method method;
    public final Body body;
    public final boolean retryable;

    HttpRequests(URL url, Method method, Body body, boolean retryable) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.retryable = retryable;
    }

    /** A request body: its media type and its bytes. */
    public abstract static class Body {
        public abstract MediaType mediaType();

        public abstract byte[] bytes();
    }

    public static final class BodyFactory {
        private BodyFactory() {
        }

        public static RequestBody create(MediaType mediaType, String text) {
            byte[] content = text.getBytes(StandardCharsets.UTF_8);
            return new BodyBytes(mediaType, content, 0, content.length);
        }
    }

    public static final class Builder {
        private URL url;
        private Method method = Method.GET;
        private Body body;
        /** Set by the event tracker: the request is buffered again when it fails. */
        public boolean sendSafely;
        /** Set by the metrics sender: the same as sendSafely. */
        public boolean flag;

        public Builder url(String url) {
            try {
                this.url = new URL(url);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("bad url: " + url, e);
            }
            return this;
        }

        public Builder method(Method method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public HttpRequests build() {
            if (url == null) {
                throw new IllegalStateException("url is not set");
            }
            return new HttpRequests(url, method, body, sendSafely || flag);
        }
    }
}
