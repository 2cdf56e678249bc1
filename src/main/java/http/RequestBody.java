package http;

/** A body handed to {@link HttpRequests.Builder#method}. */
public abstract class RequestBody extends HttpRequests.Body {
}
