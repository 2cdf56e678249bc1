// Stand-in for the Mail.ru sign-in SDK (not served): a granted authorization code.
package ru.mail.auth.sdk;

public class AuthResult {
    private final String authCode;
    private final String codeVerifier;

    public AuthResult(String authCode, String codeVerifier) {
        this.authCode = authCode;
        this.codeVerifier = codeVerifier;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }
}
