package games.my.mrgs.internal.api;

/**
 * HTTP methods of the SDK's v2 API requests.
 */
public enum Method {
    GET,
    POST
}
