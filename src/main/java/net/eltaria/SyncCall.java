package net.eltaria;

import java.io.IOException;

import app.retrofit.converter.ResponseConverter;
import okhttp3.q_2;
import okhttp3.x_2;
import okhttp3.z_2;

import rq.g_2;
import rq.n_2;
import rq.w_2;

/**
 * Wraps a raw okhttp call and turns its body into T with the converter.
 */
public final class SyncCall<T> implements Call<T> {
    // Read before callback errors are logged.
    public static final int MARKER;
    public final okhttp3.d_2 rawCall;
    public final ResponseConverter<z_2, T> converter;

    /**
     * This body goes on the returned response. It keeps the content type and length but can't be
     * read, because parseResponse consumes the real stream.
     */
    public static final class ConvertedResponseBody extends z_2 {
        public final q_2 contentType;
        public final long contentLength;

        public ConvertedResponseBody(q_2 contentType, long contentLength) {
            this.contentType = contentType;
            this.contentLength = contentLength;
        }

        @Override // okhttp3.z_2
        public final long e() {
            return this.contentLength;
        }

        @Override // okhttp3.z_2
        public final q_2 t() {
            return this.contentType;
        }

        @Override // okhttp3.z_2
        public final rq.g_2 u() {
            throw new IllegalStateException("Cannot read raw response body of a converted body.");
        }
    }

    /**
     * Remembers an IOException raised while reading. If the converter wraps that error in a
     * RuntimeException, parseResponse can still rethrow the original.
     */
    public static final class ExceptionCatchingBody extends z_2 {
        public IOException thrownException;
        public final z_2 delegate;

        public static final class CatchingSource extends n_2 {
            public final /* synthetic */ ExceptionCatchingBody body;

            public CatchingSource(g_2 source, ExceptionCatchingBody exceptionCatchingBody) {
                super(source);
                this.body = exceptionCatchingBody;
            }

            @Override // rq.n_2
            public final long f(rq.e_2 sink, long byteCount) throws IOException {
                ExceptionCatchingBody exceptionCatchingBody = this.body;
                try {
                    return super.f(sink, byteCount);
                } catch (IOException e) {
                    // The exception is saved before rethrowing because the converter may catch and
                    // wrap it.
                    exceptionCatchingBody.thrownException = e;
                    throw e;
                }
            }
        }

        public ExceptionCatchingBody(z_2 delegate) {
            this.delegate = delegate;
        }

        @Override // okhttp3.z_2, java.io.Closeable, java.lang.AutoCloseable, java.nio.channels.Channel
        public final void close() {
            this.delegate.close();
        }

        @Override // okhttp3.z_2
        public final long e() {
            return this.delegate.e();
        }

        @Override // okhttp3.z_2
        public final q_2 t() {
            return this.delegate.t();
        }

        @Override // okhttp3.z_2
        public final rq.g_2 u() {
            return w_2.c(new CatchingSource(this.delegate.u(), this));
        }
    }

    static {
        MARKER = 0;
    }

    public SyncCall(okhttp3.d_2 rawCall, ResponseConverter<z_2, T> responseConverter) {
        this.rawCall = rawCall;
        this.converter = responseConverter;
    }

    public static ApiResponse parseResponse(x_2 rawResponse, ResponseConverter responseConverter) throws IOException {
        z_2 rawBody = rawResponse.g;
        x_2.a_2 builder = new x_2.a_2(rawResponse);
        // The unreadable body replaces the real one, so callers of the returned response can't
        // consume the stream a second time.
        builder.g = new ConvertedResponseBody(rawBody.t(), rawBody.e());
        x_2 response = builder.a();
        int code = response.d;
        // For a non-2xx response, the error body is drained into memory, no converter runs, and
        // body stays null.
        if (200 > code || code >= 300) {
            try {
                rq.e_2 buffer = new rq.e_2();
                rawBody.u().j(buffer);
                new okhttp3.y_2(rawBody.t(), rawBody.e(), buffer);
                if (!response.w()) {
                    return new ApiResponse(response, null);
                }
                throw new IllegalArgumentException("rawResponse should not be successful response");
            } finally {
                // The raw body is closed even if draining it throws.
                rawBody.close();
            }
        } else if (code == 204 || code == 205) {
            rawBody.close();
            if (response.w()) {
                return new ApiResponse(response, null);
            }
            throw new IllegalArgumentException("rawResponse must be successful response");
        } else {
            // A 2xx response with content is wrapped so that read errors can be traced back after
            // conversion.
            ExceptionCatchingBody exceptionCatchingBody = new ExceptionCatchingBody(rawBody);
            try {
                Object convert = responseConverter.convert(exceptionCatchingBody);
                if (response.w()) {
                    return new ApiResponse(response, convert);
                }
                throw new IllegalArgumentException("rawResponse must be successful response");
            } catch (RuntimeException e) {
                // When the RuntimeException came from a failed read, the stored IOException is
                // thrown in its place. Otherwise the RuntimeException propagates unchanged.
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
        okhttp3.d_2 call;
        // The lock covers only reading the field. The call and parsing run outside it.
        synchronized (this) {
            call = this.rawCall;
        }
        return parseResponse(call.t(), this.converter);
    }
}
