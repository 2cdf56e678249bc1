/*
 * Turns the device identifier that MRGSDevice returns from its OpenUDID request into a support
 * sign-in request, then sends it. It fills a SupportAuthRequest with that identifier, the
 * advertising and instance ids, the network list, the theme, extra parameters, the locale and the
 * language. The presenter supplies the session config and is also the request's callback. It keeps
 * the sent request so onViewDestroyed can complete it. SupportWidgetPresenter.onViewReady builds
 * this callback with app id, user id, resolved theme and merged networks before it asks for the
 * identifier.
 */
package games.my.mrgs.support.internal.ui.support.v2;

import androidx.compose.foundation.text.m_2;

import app.device.DeviceIds;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.support.MRGSMyGamesSupport;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.support.SupportAuthRequest;
import session.AuthSession;

public final class OpenUdidAuthCallback implements MRGSDevice.CallbackOpenUDID {
    public final SupportWidgetPresenter presenter;
    public final String appId;
    public final String userId;
    public final MRGSMyGamesSupport.WidgetTheme theme;
    /**
     * Merged provider networks and config credentials, as built in onViewReady; sent only when the
     * list has entries.
     */
    public final List networks;

    public OpenUdidAuthCallback(SupportWidgetPresenter supportWidgetPresenter, String str, String str2, MRGSMyGamesSupport.WidgetTheme widgetTheme, ArrayList arrayList) {
        this.presenter = supportWidgetPresenter;
        this.appId = str;
        this.userId = str2;
        this.theme = widgetTheme;
        this.networks = arrayList;
    }

    @Override
    public final void result(String str) {
        SupportWidgetPresenter supportWidgetPresenter = this.presenter;
        // The cast holds because the presenter's constructor takes an AuthSession for loginModel;
        // its config supplies the extra parameters and language below.
        AuthSession authSession = (AuthSession) supportWidgetPresenter.loginModel;
        SupportAuthRequest supportAuthRequest = new SupportAuthRequest(this.appId, this.userId);
        boolean hasDeviceId = m_2.i(str);
        MRGSMap postParams = supportAuthRequest.postParams;
        // Each key below is added only when its value passes the m_2.i guard, so a key absent from
        // the request means its value did not pass.
        if (hasDeviceId) {
            postParams.addObject("device_id", str);
        }
        String str3 = DeviceIds.getAdvertisingId();
        if (m_2.i(str3)) {
            postParams.addObject("idfa", str3);
        }
        String str2 = DeviceIds.getInstanceId();
        if (m_2.i(str2)) {
            postParams.addObject("idfv", str2);
        }
        List list = this.networks;
        // An empty list is left out entirely rather than sent as an empty value.
        if (!list.isEmpty()) {
            postParams.addObject("authenticatedNetworks", list);
        }
        String str4 = this.theme.themeName;
        if (m_2.i(str4)) {
            postParams.addObject("theme", str4);
        }
        MRGSMyGamesSupportWidgetConfig mRGSMyGamesSupportWidgetConfig = authSession.config;
        String extraParameters = mRGSMyGamesSupportWidgetConfig.getExtraParameters();
        if (m_2.i(extraParameters)) {
            postParams.addObject("extra_params", extraParameters);
        }
        String locale = Locale.getDefault().toString();
        if (m_2.i(locale)) {
            postParams.addObject("locale", locale);
        }
        String language = mRGSMyGamesSupportWidgetConfig.getLanguage();
        if (m_2.i(language)) {
            String language2 = mRGSMyGamesSupportWidgetConfig.getLanguage();
            if (m_2.i(language2)) {
                postParams.addObject("lang", language2);
            }
        }
        // The presenter, a ResultCallback, is set before the request is registered and sent, so it
        // is in place before any answer can come back.
        supportAuthRequest.callback = supportWidgetPresenter;
        ((MRGServiceImpl) MRGService.getInstance()).addActionListener("my_games_support_auth", supportAuthRequest);
        Thread thread = MRGSTransferManager.transferThread;
        MRGSTransferManager.send(supportAuthRequest.build());
        // Kept so onViewDestroyed can complete the request and drop it if the screen closes before
        // the answer.
        supportWidgetPresenter.authRequest = supportAuthRequest;
    }
}
