/*
 * Failure cases of sign-in, each with a negative numeric code and a fixed English description.
 */
package games.my.mrgs.authentication;

/**
 * Error codes of the sign-in module.
 */
public enum MRGSAuthenticationError {
    NOT_AVAILABLE(-100, "Not available."),
    NOT_LOGGED_IN(-101, "User is not logged in."),
    NO_CONNECTION(-109, "No internet connection."),
    USER_CANCELED(-110, "User canceled.");

    public final int code;
    public final String description;

    MRGSAuthenticationError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
