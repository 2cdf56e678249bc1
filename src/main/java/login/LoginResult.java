package login;

/** The support backend's answer to the widget's sign-in: a one-time code for the widget URL. */
public final class LoginResult {
    public final String code;

    public LoginResult(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "LoginResult{code=" + code + "}";
    }
}
