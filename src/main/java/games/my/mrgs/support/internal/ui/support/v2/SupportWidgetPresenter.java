/*
 * Drives the support web screen. When the view is ready it loads the support page at once if the
 * config holds an auth code. Otherwise it gathers app id, user id, theme and networks and asks
 * MRGSDevice for the OpenUDID, whose callback sends a sign-in request. The answer comes back
 * through onSuccess or onError: a usable login code leads to the same page load, and anything else
 * goes to showError, which reports the error and closes the screen. The view reference is shared
 * state; onViewDestroyed clears it, and after that neither the page load nor showError touches the
 * screen.
 */
package games.my.mrgs.support.internal.ui.support.v2;

import android.net.Uri;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;

import androidx.compose.foundation.text.m_2;

import auth.AuthDataSource;

import executor.BackgroundExecutor;

import app.tornerio.core.AppInfo;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSMetrics;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.support.MRGSMyGamesSupport;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import login.LoginResult;
import networks.NetworksList;
import provider.NetworksSource;
import app.support.SupportAuthRequest;
import app.tornerio.support.Response;
import app.tornerio.support.ResultCallback;
import session.AuthSession;

public final class SupportWidgetPresenter implements SupportHost, ResultCallback<LoginResult> {
    /**
     * Set by OpenUdidAuthCallback after sending; null before that and again after onViewDestroyed
     * completes it.
     */
    public SupportAuthRequest authRequest;
    /**
     * Null once the view is destroyed; every screen update checks it first.
     */
    public SupportView view;
    public final AuthDataSource loginModel;
    public final MRGSMyGamesSupportWidgetConfig config;
    public final MRGSDevice device;
    public final NetworksSource<List<MRGSMap>> networksProvider;

    /**
     * Links the fragment back to this presenter as its host and hands it the result receiver, so
     * constructing the presenter alone connects view and presenter.
     */
    public SupportWidgetPresenter(SupportFragment supportFragment, AuthSession authSession, MRGSMyGamesSupportWidgetConfig mRGSMyGamesSupportWidgetConfig, MRGSDevice mRGSDevice, NetworksList networksList, ResultReceiver resultReceiver) {
        this.view = supportFragment;
        this.loginModel = authSession;
        this.config = mRGSMyGamesSupportWidgetConfig;
        this.device = mRGSDevice;
        this.networksProvider = networksList;
        supportFragment.host = this;
        supportFragment.callback = resultReceiver;
    }

    @Override // games.my.mrgs.support.internal.ui.support.v2.SupportHost
    public final void onViewDestroyed() {
        // Cleared first, so an answer arriving later only logs in showError and skips the page
        // load.
        this.view = null;
        SupportAuthRequest supportAuthRequest = this.authRequest;
        if (supportAuthRequest != null) {
            supportAuthRequest.complete();
            this.authRequest = null;
        }
    }

    // The sign-in's answer comes on the SDK's transfer thread; the screen is touched on the main thread only (a
    // view touched from another thread throws, and the throw would end the transfer thread for the whole process).
    @Override // app.tornerio.support.ResultCallback
    public final void onSuccess(Response<LoginResult> response) {
        if (Looper.myLooper() != Looper.getMainLooper()) { BackgroundExecutor.runOnMainThread(() -> onSuccess(response)); return; }
        LoginResult loginResult = response.data;
        if (loginResult == null) {
            showError("Login is null");
        } else if (m_2.h(loginResult.code)) {
            showError("Login code is empty");
        } else {
            loadAuthUrl(loginResult.code);
        }
    }

    @Override // app.tornerio.support.ResultCallback
    public final void onError(Throwable th) {
        if (Looper.myLooper() != Looper.getMainLooper()) { BackgroundExecutor.runOnMainThread(() -> onError(th)); return; }
        // A throwable without a message is still reported, under the text unknown, so showError
        // runs for every failure.
        String message = th.getMessage();
        if (message == null) {
            message = "unknown";
        }
        showError(message);
    }

    @Override // games.my.mrgs.support.internal.ui.support.v2.SupportHost
    public final MRGSMyGamesSupportWidgetConfig getWidgetConfig() {
        return this.config;
    }

    @Override // games.my.mrgs.support.internal.ui.support.v2.SupportHost
    public final void onViewReady() {
        MRGSLog.function();
        MRGSMyGamesSupportWidgetConfig mRGSMyGamesSupportWidgetConfig = this.config;
        // A preset auth code in the config skips the whole OpenUDID and sign-in round trip and
        // loads the page directly.
        if (m_2.i(mRGSMyGamesSupportWidgetConfig.getAuthCode())) {
            loadAuthUrl(mRGSMyGamesSupportWidgetConfig.getAuthCode());
            return;
        }
        String appId = AppInfo.getInstance().getAppId();
        MRGSMyGamesSupport mRGSMyGamesSupport = MRGSMyGamesSupport.getInstance();
        // A custom user id set on MRGSMyGamesSupport takes priority over the current MRGSUsers id.
        String customUserId = m_2.i(mRGSMyGamesSupport.getCustomUserId()) ? mRGSMyGamesSupport.getCustomUserId() : MRGSUsers.getInstance().getCurrentUserId();
        if (m_2.h(customUserId)) {
            MRGSMetrics.addMetric(-18, 0, 0, 2);
            showError("userId cannot be null or empty");
            return;
        }
        MRGSMyGamesSupport.WidgetTheme theme = mRGSMyGamesSupportWidgetConfig.getTheme();
        if (theme == MRGSMyGamesSupport.WidgetTheme.SYSTEM) {
            // SYSTEM is resolved from the night bits of uiMode. Mask 48 is UI_MODE_NIGHT_MASK and
            // 32 is UI_MODE_NIGHT_YES, so uiMode 0x21 masks to 0x20 and gives DARK, while 0x11
            // masks to 0x10 and gives LIGHT.
            theme = (MRGService.getAppContext().getResources().getConfiguration().uiMode & 48) == 32 ? MRGSMyGamesSupport.WidgetTheme.DARK : MRGSMyGamesSupport.WidgetTheme.LIGHT;
        }
        // Provider networks and converted config credentials are merged in a set, and null
        // credentials are skipped. Equal maps appear only once, and the final list follows the
        // set's order, not the order of the sources.
        HashSet hashSet = new HashSet(this.networksProvider.get());
        Iterator<MRGSMyGamesSupport.Credential> it = mRGSMyGamesSupportWidgetConfig.getCredentials().iterator();
        while (it.hasNext()) {
            MRGSMyGamesSupport.Credential credential = it.next();
            if (credential != null) {
                hashSet.add(credential.toMRGSMap());
            }
        }
        // Nothing is sent to the server until MRGSDevice answers, because the request is built
        // only inside the OpenUDID callback.
        MRGSDevice.getInstance().getOpenUDID(new OpenUdidAuthCallback(this, appId, customUserId, theme, new ArrayList(hashSet)));
    }

    /**
     * Logs the message first. If a view is attached, it then sends the error out through the
     * fragment and closes the support screen; with no view, only the log remains.
     */
    public final void showError(String str) {
        MRGSLog.error("j " + str);
        SupportView supportView = this.view;
        if (supportView != null) {
            ((SupportFragment) supportView).sendError(str);
            ((SupportFragment) this.view).closeSupport();
        }
    }

    /**
     * Appends code, redirect page path, OS name and OS version as encoded query parameters, then
     * loads the URL in the fragment's web view and hides the progress bar. onViewReady calls it
     * with a preset code, and onSuccess calls it with the login code.
     */
    public final void loadAuthUrl(String str) {
        MRGSDevice mRGSDevice = this.device;
        String systemName = mRGSDevice.getSystemName();
        String systemVersion = mRGSDevice.getSystemVersion();
        String path = this.config.getPage().getPath();
        Uri build = Uri.parse(games.my.mrgs.internal.MRGSRestClient.localUrl("https://mobile.support.my.games/api/auth")).buildUpon().appendQueryParameter("code", str).appendQueryParameter("redirect", path).appendQueryParameter("os", systemName).appendQueryParameter("os_version", systemVersion).build();
        SupportView supportView = this.view;
        if (supportView != null) {
            String uri = build.toString();
            SupportFragment supportFragment = (SupportFragment) supportView;
            supportFragment.webView.loadUrl(uri);
            supportFragment.progressBar.setVisibility(View.GONE);
        }
    }
}
