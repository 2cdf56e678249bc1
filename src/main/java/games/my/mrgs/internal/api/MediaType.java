package games.my.mrgs.internal.api;

/**
 * Body types of the SDK's v2 API requests.
 */
public enum MediaType {
    APPLICATION_JSON("application/json; charset=utf-8"),
    APPLICATION_FORM("application/x-www-form-urlencoded");

    public final String value;

    MediaType(String value) {
        this.value = value;
    }
}
