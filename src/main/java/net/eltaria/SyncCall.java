/*
 * Runs an OkHttp call synchronously and turns its response into an ApiResponse whose body is
 * produced by a ResponseConverter. parseResponse, which ResponseCallbackAdapter also uses for
 * asynchronous calls, replaces the response's body with a metadata-only placeholder and then
 * branches on the status code. ExceptionCatchingBody wraps the real body during conversion, so an
 * I/O error hidden inside a converter exception can be rethrown as the original IOException.
 */
package net.eltaria;

import java.io.IOException;

import app.retrofit.converter.ResponseConverter;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public final class SyncCall<T> implements Call<T> {
    // Read before callback errors are logged.
    public static final int MARKER;
    public final okhttp3.Call rawCall;
    public final ResponseConverter<ResponseBody, T> converter;

    /**
     * Stands in for the consumed body in returned responses: it keeps content type and length but
     * refuses to be read.
     */
    public static final class ConvertedResponseBody extends ResponseBody {
        public final MediaType contentType;
        public final long contentLength;

        public ConvertedResponseBody(MediaType contentType, long contentLength) {
            this.contentType = contentType;
            this.contentLength = contentLength;
        }

        @Override // okhttp3.ResponseBody
        public final long contentLength() {
            return this.contentLength;
        }

        @Override // okhttp3.ResponseBody
        public final MediaType contentType() {
            return this.contentType;
        }

        @Override // okhttp3.ResponseBody
        public final BufferedSource source() {
            throw new IllegalStateException("Cannot read raw response body of a converted body.");
        }
    }

    public static final class ExceptionCatchingBody extends ResponseBody {
        /**
         * Set by CatchingSource when a read fails; parseResponse checks it after the converter
         * throws.
         */
        public IOException thrownException;
        public final ResponseBody delegate;

        public static final class CatchingSource extends ForwardingSource {
            public final /* synthetic */ ExceptionCatchingBody body;

            public CatchingSource(BufferedSource source, ExceptionCatchingBody exceptionCatchingBody) {
                super(source);
                this.body = exceptionCatchingBody;
            }

            @Override // okio.ForwardingSource
            public final long read(Buffer sink, long byteCount) throws IOException {
                ExceptionCatchingBody exceptionCatchingBody = this.body;
                try {
                    return super.read(sink, byteCount);
                } catch (IOException e) {
                    exceptionCatchingBody.thrownException = e;
                    throw e;
                }
            }
        }

        public ExceptionCatchingBody(ResponseBody delegate) {
            this.delegate = delegate;
        }

        @Override // okhttp3.ResponseBody, java.io.Closeable, java.lang.AutoCloseable, java.nio.channels.Channel
        public final void close() {
            this.delegate.close();
        }

        @Override // okhttp3.ResponseBody
        public final long contentLength() {
            return this.delegate.contentLength();
        }

        @Override // okhttp3.ResponseBody
        public final MediaType contentType() {
            return this.delegate.contentType();
        }

        @Override // okhttp3.ResponseBody
        public final BufferedSource source() {
            // Each call wraps the delegate's current source again, so every read passes through
            // CatchingSource.
            return Okio.buffer(new CatchingSource(this.delegate.source(), this));
        }
    }

    static {
        MARKER = 0;
    }

    public SyncCall(okhttp3.Call rawCall, ResponseConverter<ResponseBody, T> responseConverter) {
        this.rawCall = rawCall;
        this.converter = responseConverter;
    }

    public static ApiResponse parseResponse(Response rawResponse, ResponseConverter responseConverter) throws IOException {
        ResponseBody rawBody = rawResponse.body();
        Response.Builder builder = rawResponse.newBuilder();
        // The returned response carries only the placeholder body, so callers read the payload
        // from ApiResponse.body and not from the response.
        builder.body(new ConvertedResponseBody(rawBody.contentType(), rawBody.contentLength()));
        Response response = builder.build();
        int code = response.code();
        // For a non-2xx code, the body is read fully and then closed, and the result has a null
        // body. For example, a 404 gives ApiResponse(response, null), whose isSuccessful is false.
        if (200 > code || code >= 300) {
            try {
                Buffer buffer = new Buffer();
                rawBody.source().readAll(buffer);
                // The ResponseBody created from the drained buffer is not kept, so the error
                // payload is discarded.
                ResponseBody.create(rawBody.contentType(), rawBody.contentLength(), buffer);
                if (!response.isSuccessful()) {
                    return new ApiResponse(response, null);
                }
                throw new IllegalArgumentException("rawResponse should not be successful response");
            } finally {
                rawBody.close();
            }
        } else if (code == 204 || code == 205) {
            rawBody.close();
            if (response.isSuccessful()) {
                return new ApiResponse(response, null);
            }
            throw new IllegalArgumentException("rawResponse must be successful response");
        } else {
            ExceptionCatchingBody exceptionCatchingBody = new ExceptionCatchingBody(rawBody);
            try {
                Object convert = responseConverter.convert(exceptionCatchingBody);
                if (response.isSuccessful()) {
                    return new ApiResponse(response, convert);
                }
                throw new IllegalArgumentException("rawResponse must be successful response");
            } catch (RuntimeException e) {
                IOException iOException = exceptionCatchingBody.thrownException;
                if (iOException == null) {
                    throw e;
                }
                throw iOException;
            }
        }
    }

    @Override // net.eltaria.Call
    public final ApiResponse<T> execute() throws IOException {
        okhttp3.Call call;
        // Only the read of rawCall is locked; executing and parsing run outside the lock.
        synchronized (this) {
            call = this.rawCall;
        }
        return parseResponse(call.execute(), this.converter);
    }
}
