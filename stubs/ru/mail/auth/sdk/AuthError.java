// Stand-in for the Mail.ru sign-in SDK (not served): a failed or cancelled sign-in.
package ru.mail.auth.sdk;

public class AuthError {
    private final int code;
    private final String message;

    public AuthError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
