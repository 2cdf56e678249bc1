// Stand-in for the Mail.ru sign-in SDK (not served by any registry): a plain sign-in stand-in. It
// opens its sign-in page and reads that page's result (request code REQUEST_CODE): a "code" extra is a
// success, anything else an error.
package ru.mail.auth.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class MailRuAuthSdk {
    public static final int REQUEST_CODE = 4001;

    private static final MailRuAuthSdk INSTANCE = new MailRuAuthSdk();
    private volatile OAuthParams oAuthParams = new OAuthParams("", "");

    private MailRuAuthSdk() {
    }

    public static MailRuAuthSdk getInstance() {
        return INSTANCE;
    }

    public OAuthParams getOAuthParams() {
        return oAuthParams;
    }

    public void setOAuthParams(OAuthParams params) {
        this.oAuthParams = params;
    }

    /** Opens the sign-in page for a code (on the stand-in server when "stub.server.url" is set). */
    public void startLogin(Activity activity) {
        String base = System.getProperty("stub.server.url", "https://oauth.mail.ru");
        Uri uri = Uri.parse(base + "/login").buildUpon()
                .appendQueryParameter("client_id", oAuthParams.getClientId())
                .appendQueryParameter("redirect_uri", oAuthParams.getRedirectUrl())
                .appendQueryParameter("response_type", "code")
                .build();
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), REQUEST_CODE);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data, MailRuCallback<AuthResult, AuthError> callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        String code = data == null ? null : data.getStringExtra("code");
        if (resultCode == Activity.RESULT_OK && code != null) {
            callback.onResult(new AuthResult(code, data.getStringExtra("code_verifier")));
        } else {
            callback.onError(new AuthError(resultCode, data == null ? "cancelled" : data.getStringExtra("error")));
        }
        return true;
    }

    public static final class OAuthParams {
        private final String clientId;
        private final String redirectUrl;

        public OAuthParams(String clientId, String redirectUrl) {
            this.clientId = clientId;
            this.redirectUrl = redirectUrl;
        }

        public String getClientId() {
            return clientId;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
