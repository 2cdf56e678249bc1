package http;

/**
 * An answer of the v2 API: the status and its reason phrase, the text of a 2xx answer (else null),
 * and the text as sent.
 */
public final class ResponseData {
    public final int code;
    public final String message;
    public final String body;
    public final String rawBody;

    public ResponseData(int code, String message, String body, String rawBody) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.rawBody = rawBody;
    }
}
