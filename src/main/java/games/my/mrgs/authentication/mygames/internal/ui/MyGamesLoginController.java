/*
 * Drives the login for both the in-app WebView dialog and the custom tab activity. The static
 * starters pack the app id, client id, locale, UI flags and a LoginResultReceiver into a Bundle.
 * The constructor reads that bundle back, picks a redirect URL by client source and draws a random
 * state. buildAuthUrl assembles the authorization request, and handleRedirect recognises the
 * redirect and runs parseAuthToken, which validates state and tokens. Success and errors both
 * travel through the receiver to the caller's MRGSLoginCallback on the main thread.
 */
package games.my.mrgs.authentication.mygames.internal.ui;

import app.ui.util.ErrorFactory;
import app.ui.util.Formatting;
import app.ui.util.UrlAppender;

import strings.TextJoiner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.compose.foundation.text.m_2;

import app.tornerio.core.AppInfo;
import app.tornerio.core.MrgsUtils;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGService;
import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.authentication.MRGSAuthenticationError;
import games.my.mrgs.authentication.MRGSLoginCallback;
import games.my.mrgs.authentication.internal.AuthToken;
import games.my.mrgs.authentication.internal.BrowserUtils;
import games.my.mrgs.authentication.internal.CredentialsImpl;
import games.my.mrgs.authentication.internal.Dismissible;
import games.my.mrgs.authentication.mygames.MRGSMyGames;
import games.my.mrgs.authentication.mygames.internal.MyGamesImpl;
import games.my.mrgs.authentication.mygames.internal.MyGamesWrapper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class MyGamesLoginController {
    /**
     * For WebView logins that don't hide the brand, these are merged with caller exclusions in a
     * set, so a duplicate such as "g" appears once.
     */
    public static final String[] DEFAULT_EXCLUDED_PROVIDERS = new String[]{ "fb", "g" };

    /**
     * Weak so the controller doesn't keep a closed fragment or activity alive; get() can return
     * null, which handleRedirect checks.
     */
    public final WeakReference<Dismissible> fragmentRef;
    public final ResultReceiver resultReceiver;
    public final String clientId;
    public final String baseUrl;
    public final String redirectUrl;
    public final String appId;
    public final String appName;
    public final String locale;
    public final String state;
    public final String clientSource;
    public final boolean hideBrand;
    public final boolean useDevEnvironment;
    public final String showAuthButton;
    public final ArrayList signupExclude;

    public MyGamesLoginController(Dismissible fragment, Bundle extras) {
        // random value the server echoes back; checked when the redirect is parsed
        state = String.valueOf(new SecureRandom().nextInt(Integer.MAX_VALUE) + 0);
        fragmentRef = new WeakReference<Dismissible>(fragment);
        // Must be present, because sendError and handleRedirect call it without a null check.
        resultReceiver = extras.getParcelable("LOGIN_RESULT_RECEIVER_KEY");
        clientId = extras.getString("CLIENT_ID_KEY");
        appId = extras.getString("APP_ID_KEY");
        appName = extras.getString("APP_NAME_KEY", null);
        locale = extras.getString("locale", null);
        hideBrand = extras.getBoolean("should_hide_brand", false);
        useDevEnvironment = extras.getBoolean("should_use_dev_environment", false);
        showAuthButton = extras.getString("show_auth_btn", null);
        signupExclude = extras.getStringArrayList("signup_exclude");
        // Becomes the relay part of redirect_uri in buildAuthUrl; the dev flag only appends
        // &dev_env=1.
        baseUrl = String.format("https://%spub/mygamesauth.php?mrgs_id=%s", "sdk-gateway.example/", appId)
                + (useDevEnvironment ? "&dev_env=1" : "");
        clientSource = extras.getString("CLIENT_SOURCE", "WEB_VIEW");
        // A missing CLIENT_SOURCE counts as WEB_VIEW and gets the https redirect. The custom tab
        // source uses the scheme "mygms-" plus the app package name. handleRedirect matches
        // incoming URLs by prefix against this value.
        redirectUrl = "WEB_VIEW".equals(clientSource)
                ? String.format("%s://%spub/mygamesloginsuccess.php", "https", "sdk-gateway.example/")
                : String.format("%s://%spub/mygamesloginsuccess.php", "mygms-" + MRGService.getAppContext().getPackageName(), "sdk-gateway.example/");
    }

    /**
     * Opens CustomTabMainActivity with all parameters nested under one extra; hideBrand is not
     * passed, so the constructor reads it as false.
     */
    public static void startCustomTab(Activity context, String appId, String clientId, String locale, boolean useDevEnvironment,
                               String showAuthButton, List signupExclude, MRGSLoginCallback callback) {
        final String appName = AppInfo.getInstance().getAppName();
        Bundle bundle = new Bundle();
        bundle.putParcelable("LOGIN_RESULT_RECEIVER_KEY", new LoginResultReceiver(callback));
        bundle.putString("APP_ID_KEY", appId);
        bundle.putString("APP_NAME_KEY", appName);
        bundle.putString("CLIENT_ID_KEY", clientId);
        bundle.putString("locale", locale);
        bundle.putString("CLIENT_SOURCE", "CHROME_CUSTOM_TAB");
        bundle.putBoolean("should_use_dev_environment", useDevEnvironment);
        bundle.putString("show_auth_btn", showAuthButton);
        // signupExclude must be non-null here, since the ArrayList copy constructor throws on
        // null.
        bundle.putStringArrayList("signup_exclude", new ArrayList(signupExclude));

        Intent intent = new Intent(context, CustomTabMainActivity.class);
        intent.putExtra("CustomTabMainActivity.extra_params", bundle);
        context.startActivity(intent);
    }

    /**
     * Shows LoginFragment as a dialog; the fragment turns these arguments into its controller in
     * onAttach.
     */
    public static void openWebViewLogin(Activity context, String appId, String clientId, String locale, boolean hideBrand,
                                 boolean useDevEnvironment, String showAuthButton, List signupExclude, MRGSLoginCallback callback) {
        final String appName = AppInfo.getInstance().getAppName();
        LoginFragment fragment = new LoginFragment();
        ResultReceiver receiver = new LoginResultReceiver(callback);
        Bundle bundle = new Bundle();
        bundle.putParcelable("LOGIN_RESULT_RECEIVER_KEY", receiver);
        bundle.putString("APP_ID_KEY", appId);
        bundle.putString("APP_NAME_KEY", appName);
        bundle.putString("CLIENT_ID_KEY", clientId);
        bundle.putString("CLIENT_SOURCE", "WEB_VIEW");
        bundle.putString("locale", locale);
        bundle.putBoolean("should_hide_brand", hideBrand);
        bundle.putBoolean("should_use_dev_environment", useDevEnvironment);
        bundle.putString("show_auth_btn", showAuthButton);
        bundle.putStringArrayList("signup_exclude", new ArrayList(signupExclude));
        fragment.setArguments(bundle);
        fragment.show(context.getFragmentManager(), "MRGSMyGames");
    }

    /**
     * Builds the authorization URL. The relay (baseUrl plus support_scheme, and &host= for a
     * custom domain) is URL-encoded whole so that its own parameters stay inside the single
     * redirect_uri value.
     */
    public final String buildAuthUrl() {
        final String customUrl = ((MyGamesWrapper)MRGSMyGames.getInstance()).getHost();
        final boolean customTabSupported = "CHROME_CUSTOM_TAB".equals(clientSource);
        // support_scheme is 1 only for the custom tab source.
        final String supportScheme = "&support_scheme=" + (customTabSupported ? "1" : "0");

        String encodedRelay;

        Uri customTabUri = Uri.parse(customUrl);
        String customTabDomain = customTabUri.getHost();
        // A configured host whose domain isn't account.example is passed on to the relay as
        // &host=<domain>.
        if (m_2.i(customTabDomain) && !"account.example".equals(customTabDomain)) {
            encodedRelay = baseUrl + supportScheme + "&host=" + customTabDomain;
            try {
                // Java always supports UTF-8, so this catch does not run in practice; if it did,
                // the relay would stay unencoded.
                encodedRelay = URLEncoder.encode(encodedRelay, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            encodedRelay = UrlAppender.append(baseUrl, supportScheme);
            try {
                encodedRelay = URLEncoder.encode(encodedRelay, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String url = String.format(Locale.US, "%s?client_id=%s&response_type=code&redirect_uri=%s&state=%s",
                customUrl, clientId, encodedRelay, state);

        if (m_2.i(appName)) {
            url = TextJoiner.join(url, "&client_name=", appName);
        }
        // A null locale leaves out the lang parameter.
        if (locale != null) {
            url = TextJoiner.join(url, "&lang=", locale);
        }
        if (MRGSMyGames.getInstance().shouldIgnoreCachedSession()) {
            url = UrlAppender.append(url, "&ignore_current_session=1");
        }
        url = UrlAppender.append(url, "&disable_popup=1");

        // The WebView source either hides branding (social signup and the auth button off, no
        // exclude list) or sends defaults merged with caller exclusions. The custom tab source
        // sends only caller exclusions, and only when the list is non-empty.
        if ("WEB_VIEW".equals(clientSource)) {
            if (hideBrand) {
                url = UrlAppender.append(url, "&signup_social=false&show_auth_btn=false");
            } else {
                if (m_2.i(showAuthButton)) {
                    url = TextJoiner.join(url, "&show_auth_btn=", showAuthButton);
                }
                // For example, signupExclude [g, vk] merged with the defaults gives {fb, g, vk}.
                // It is joined as a comma list in HashSet iteration order, which is not fixed.
                HashSet<String> excludesSet = new HashSet<String>(Arrays.asList(DEFAULT_EXCLUDED_PROVIDERS));
                if (signupExclude != null && !signupExclude.isEmpty()) {
                    excludesSet.addAll(signupExclude);
                }
                StringBuilder builder = new StringBuilder();
                Iterator<String> it = excludesSet.iterator();
                // Commas go only between items, so a single entry produces "fb" with no trailing
                // comma.
                if (it.hasNext()) {
                    builder.append(it.next());
                    while (it.hasNext()) {
                        builder.append(",").append(it.next());
                    }
                }
                url = Formatting.builderOf(url, "&signup_exclude=").append(builder.toString()).toString();
            }
        } else {
            if (m_2.i(showAuthButton)) {
                url = TextJoiner.join(url, "&show_auth_btn=", showAuthButton);
            }
            if (signupExclude != null && !signupExclude.isEmpty()) {
                HashSet<String> excludesSet = new HashSet<String>(signupExclude);
                StringBuilder builder = new StringBuilder();
                Iterator<String> it = excludesSet.iterator();
                if (it.hasNext()) {
                    builder.append(it.next());
                    while (it.hasNext()) {
                        builder.append(",").append(it.next());
                    }
                }
                url = Formatting.builderOf(url, "&signup_exclude=").append(builder.toString()).toString();
            }
        }

        return url;
    }

    /**
     * Returns true only for URLs starting with redirectUrl. It then sends either the parsed token
     * or the parse error through the receiver and dismisses the UI in both cases. Other URLs
     * return false so the WebView keeps loading them.
     */
    public final boolean handleRedirect(String url) {
        if (url.startsWith(this.redirectUrl)) {
            try {
                AuthToken token = parseAuthToken(url);
                Bundle bundle = new Bundle();
                bundle.putParcelable("LOGIN_RESPONSE", token);
                resultReceiver.send(1233123, bundle);
            } catch (ParseException e) {
                String message = e.getMessage();
                MRGSError error = ErrorFactory.create((m_2.h(message) ? "Unknown error." : message));
                sendError(error);
            }
            // Dismissal follows both success and failure; a cleared reference skips it.
            Dismissible dismissible = fragmentRef.get();
            if (dismissible != null) {
                dismissible.dismiss();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Errors use the same result code as success; LoginResultReceiver tells them apart by which
     * key the bundle holds.
     */
    public final void sendError(MRGSError error) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("LOGIN_ERROR_KEY", error);
        resultReceiver.send(1233123, bundle);
    }

    /**
     * Fragment parameters overwrite query parameters with the same key through putAll. The checks
     * run in order: error parameter, state, access token, refresh token, positive expires_in. The
     * first failure throws ParseException at offset 0.
     */
    public final AuthToken parseAuthToken(String url) throws ParseException {
        Uri dataUrl = Uri.parse(url);
        Bundle params = BrowserUtils.parseQuery(dataUrl.getQuery());
        Bundle fragmentParams = BrowserUtils.parseQuery(dataUrl.getFragment());
        params.putAll(fragmentParams);

        String err = params.getString("error");
        if (m_2.i(err)) {
            throw new ParseException(err, 0);
        }

        // validate original state
        String respState = params.getString("state");
        if (m_2.h(respState)) {
            throw new ParseException("Can not find state in response", 0);
        }
        // The state must equal the one drawn in the constructor; for example, a response state of
        // 5 against 7 fails with "State 5 does not match original 7".
        if (!respState.equals(state)) {
            throw new ParseException(
                    String.format(Locale.US, "State %s does not match original %s", respState, state)
                    , 0);
        }

        String accessToken = params.getString("access_token");
        if (m_2.h(accessToken)) {
            throw new ParseException("Can not find access token in response", 0);
        }

        String refreshToken = params.getString("refresh_token");
        if (m_2.h(refreshToken)) {
            throw new ParseException("Can not find refresh token in response", 0);
        }
        // A missing expires_in defaults to "0" and is rejected below; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException instead.
        int expiresIn = Integer.parseInt(params.getString("expires_in", "0"));
        long expirationDate = 0;
        if (expiresIn <= 0) {
            throw new ParseException("Can not find expires_in in response", 0);
        } else {
            // The expiration is absolute, e.g. a current time of 1000 plus expires_in 3600 gives
            // 4600.
            expirationDate = MrgsUtils.currentUnixTime() + expiresIn;
        }

        AuthToken.AuthTokenBuilder builder = new AuthToken.AuthTokenBuilder("mygames");
        builder.accessToken = accessToken;
        // The refresh token is stored in the builder's tokenSecret field.
        builder.tokenSecret = refreshToken;
        builder.expirationDate = expirationDate;
        return builder.build();
    }

    /**
     * Its Handler is bound to the main looper, so onReceiveResult and the callback run on the main
     * thread whichever thread calls send.
     */
    public static class LoginResultReceiver extends ResultReceiver {

        public final MRGSLoginCallback callback;

        public LoginResultReceiver(MRGSLoginCallback callback) {
            super(new Handler(Looper.getMainLooper()));
            this.callback = callback;
        }

        @Override
        public final void onReceiveResult(int resultCode, Bundle resultData) {
            switch (resultCode) {
                case 1233123: {
                    // A LOGIN_RESPONSE token means success. Otherwise LOGIN_ERROR_KEY is used, or
                    // USER_CANCELED when that key is missing too. Other result codes are ignored.
                    MRGSAccessToken accessToken = resultData.getParcelable("LOGIN_RESPONSE");
                    if (null != accessToken) {
                        CredentialsImpl credentials = new CredentialsImpl("mygames");
                        credentials.accessToken = accessToken;
                        callback.onSuccess(credentials);
                    } else {
                        MRGSError error = resultData.getParcelable("LOGIN_ERROR_KEY");
                        if (error == null) {
                            error = new MRGSError(MRGSAuthenticationError.USER_CANCELED.code,
                                    MRGSAuthenticationError.USER_CANCELED.description);
                        }
                        callback.onError(error);
                    }
                    break;
                }
            }
        }
    }
}
