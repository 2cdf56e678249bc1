/*
 * Drives sign-in end to end against the shared stub server in a Robolectric sandbox, with each
 * test first running SdkStart.start. signIn plays the browser's part: it reads the URL that the
 * SDK's login fragment loaded, posts the login form to the stub's OAuth page, follows the relay
 * redirect by hand, and hands the final URL to the fragment's web view client. accessToken turns
 * the SDK's callback-based token call into a blocking wait. The tests then check the login state,
 * the server's token records and the external-logout listener, and put back in finally any server
 * setting they changed, since later tests use the same server.
 */
package games.my.mrgs.authentication.mygames;

import static games.my.mrgs.SdkStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import games.my.mrgs.MRGSError;
import games.my.mrgs.SdkStart;
import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.authentication.MRGSCredentials;
import games.my.mrgs.authentication.MRGSLoginCallback;
import games.my.mrgs.authentication.mygames.internal.ui.LoginFragment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/**
 * Sign-in through the login web page: the page's redirect is caught by the SDK's web view client,
 * the token is swapped for the user at the sign-in relay, and the session then stands until logout;
 * an expiring token is refreshed at the relay, and a refused refresh ends the session (external logout).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class MyGamesSignInTest {

    /** What the browser does: the sign-in form is sent, and the redirect it answers is read. */
    private static String location(String url, String form) throws Exception {
        // Redirects are not followed, so the 302 and its Location header can be read here instead
        // of the page they point to.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        // A null form means a plain GET, as used for the second hop to the relay.
        if (form != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any answer other than a redirect fails the test at this step, so a stub that rejects the
        // form shows up here rather than later as a timeout.
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    /** Signs in as login through the web page, as the user would; returns the credentials. */
    private static MRGSCredentials signIn(StubServer server, String login) throws Exception {
        // A real activity is needed because login attaches its page as a fragment that is then
        // found by tag.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callbacks may run on another thread; AtomicReference makes their values visible to
        // await's polling loop.
        AtomicReference<MRGSCredentials> signedIn = new AtomicReference<>();
        AtomicReference<MRGSError> failed = new AtomicReference<>();
        MRGSMyGames.getInstance().login(activity, new MRGSLoginCallback() {
            @Override
            public void onSuccess(MRGSCredentials credentials) {
                signedIn.set(credentials);
            }

            @Override
            public void onError(MRGSError error) {
                failed.set(error);
            }
        });
        // Runs the work posted to the main looper, so the fragment is attached and its web view
        // has loaded the auth URL before either is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        LoginFragment page = (LoginFragment) activity.getFragmentManager().findFragmentByTag("MRGSMyGames");
        Uri authUrl = Uri.parse(shadowOf(page.webView).getLastLoadedUrl());

        // The form carries back the redirect_uri and state from the SDK's own auth URL, so the
        // relay's final redirect matches what the SDK expects. The login is put in unencoded, so
        // it must be a plain word like the ones the tests use.
        String form = "login=" + login + "&redirect_uri=" + URLEncoder.encode(authUrl.getQueryParameter("redirect_uri"), "UTF-8")
                + "&state=" + authUrl.getQueryParameter("state");
        // The form post answers with a relative relay path, which is why the second hop prefixes
        // baseUrl.
        String relay = location(server.baseUrl() + "/oauth2/", form);
        String success = location(server.baseUrl() + relay, null);
        // True means the client took the URL as the sign-in result instead of letting the web view
        // load it; this is what starts the token exchange.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, success));

        // Either outcome ends the wait, and the next line then fails with the error before any
        // credentials are returned.
        await(() -> signedIn.get() != null || failed.get() != null);
        assertEquals(null, failed.get());
        return signedIn.get();
    }

    /**
     * error is an out-parameter: the caller passes a reference and reads the failure from it
     * afterwards, since the method returns only the token.
     */
    private static MRGSAccessToken accessToken(AtomicReference<MRGSError> error) throws Exception {
        AtomicReference<MRGSAccessToken> token = new AtomicReference<>();
        // A separate flag is needed because a callback with both values null still counts as an
        // answer and must end the wait.
        AtomicReference<Boolean> answered = new AtomicReference<>(false);
        MRGSMyGames.getInstance().getAccessToken((accessToken, failure) -> {
            token.set(accessToken);
            error.set(failure);
            answered.set(true);
        });
        await(answered::get);
        return token.get();
    }

    @Test
    public void signInThroughTheWebPageGivesASessionUntilLogout() throws Exception {
        StubServer server = SdkStart.start();
        MRGSMyGames myGames = MRGSMyGames.getInstance();
        assertFalse(myGames.isLoggedIn());

        MRGSCredentials credentials = signIn(server, "ann");
        assertEquals("ann", credentials.getUser().getNickName());
        assertTrue(myGames.isLoggedIn());
        MRGSAccessToken token = accessToken(new AtomicReference<>());
        // accessTokens is keyed by token, so a non-null entry shows the token the SDK hands out is
        // one the server issued.
        assertNotNull(server.mrgs.accessTokens.get(token.getAccessToken()));

        myGames.logout();
        assertFalse(myGames.isLoggedIn());
    }

    // The relay's user record gives no gender: the signed-in user's gender is unknown, not a guessed one.
    @Test
    public void aUserWithNoGenderIsSignedInWithAnUnknownGender() throws Exception {
        StubServer server = SdkStart.start();
        MRGSCredentials credentials = signIn(server, "cara");
        assertEquals("unknown", credentials.getUser().getGender());
        MRGSMyGames.getInstance().logout();
    }

    @Test
    public void expiringTokenIsRefreshedAndARefusedRefreshEndsTheSession() throws Exception {
        StubServer server = SdkStart.start();
        MRGSMyGames myGames = MRGSMyGames.getInstance();
        // With a 60 s lifetime, the token from sign-in is already one the SDK renews: the
        // assertions below expect the next token request to return a different token for the same
        // user.
        server.mrgs.tokenLifetime = 60;
        try {
            String first = signIn(server, "bob").getAccessToken().getAccessToken();
            MRGSAccessToken refreshed = accessToken(new AtomicReference<>());
            assertNotEquals(first, refreshed.getAccessToken());
            assertEquals("bob", server.mrgs.accessTokens.get(refreshed.getAccessToken()));

            AtomicReference<String> loggedOut = new AtomicReference<>();
            myGames.setOnExternalLogoutListener(loggedOut::set);
            // With the stub's refresh tokens emptied, the next refresh is refused, and the SDK
            // must answer with a null token, an error and an external logout.
            server.mrgs.refreshTokens.clear();
            AtomicReference<MRGSError> error = new AtomicReference<>();
            assertNull(accessToken(error));
            assertNotNull(error.get());
            // The external logout can arrive after the token callback, so it is awaited on its
            // own.
            await(() -> loggedOut.get() != null);
            assertFalse(myGames.isLoggedIn());
        } finally {
            // Restores a one-hour lifetime for the tests that run later against the same server,
            // and drops this test's listener.
            server.mrgs.tokenLifetime = 3600;
            myGames.setOnExternalLogoutListener(null);
        }
    }
}
