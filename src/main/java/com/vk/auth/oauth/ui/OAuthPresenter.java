package com.vk.auth.oauth.ui;

import androidx.fragment.app.FragmentActivity;

import com.vk.auth.base.AuthErrorDisplay;
import com.vk.auth.base.BaseAuthPresenter;
import com.vk.auth.main.AuthStatSender;
import com.vk.auth.main.VkAuthMetaInfo;
import com.vk.auth.oauth.OAuthResult;
import com.vk.auth.oauth.VkOAuthService;
import com.vk.superapp.api.exceptions.AuthException;
import com.vk.superapp.api.states.VkAuthState;

import java.util.Locale;

import games.my.cloud.tv.R;

public final class OAuthPresenter extends BaseAuthPresenter<AuthErrorDisplay> {

    @Override // com.vk.auth.base.BaseAuthPresenter
    public final AuthStatSender.Screen getAuthScreen() {
        return AuthStatSender.Screen.UNKNOWN;
    }

    /** The provider sign-in this presenter runs (null for a sheet's own sign-in): its refusals open their sheets. */
    private VkOAuthService service;
    private VkAuthState authState;

    /**
     * Signs in with the code an outside provider gave ([result], the VK sign-in excepted) from the
     * screen of [activity]; the server's refusals named in [onAuthError] open their sheets there.
     */
    public static void signIn(FragmentActivity activity, OAuthResult result) {
        if (!(result instanceof OAuthResult.Success) || ((OAuthResult.Success) result).getService() == VkOAuthService.VK) return;
        OAuthResult.Success success = (OAuthResult.Success) result;
        OAuthPresenter presenter = new OAuthPresenter();
        presenter.service = success.getService();
        presenter.authState = VkAuthState.create();
        presenter.authState.c.put("oauth_service", presenter.service.name().toLowerCase(Locale.ROOT));
        presenter.authState.c.put("oauth_code", String.valueOf(success.getToken()));
        presenter.attachView(new AuthErrorDisplay(activity));
        presenter.startAuth(presenter.authState, null, null, VkAuthMetaInfo.EMPTY);
    }

    /** The token endpoint's "error" of a provider sign-in picks its sheet; other errors show as errors. */
    @Override
    public void onAuthError(Throwable error) {
        AuthErrorDisplay view = view();
        String reason = error instanceof AuthException.DetailedAuthException ? ((AuthException.DetailedAuthException) error).getError() : "";
        if (view != null && service != null) {
            FragmentActivity activity = (FragmentActivity) view.getActivity();
            switch (reason) {
                case "oauth_already_bound":
                    new AlreadyBoundModal(router(), "AlreadyBound", R.string.vk_auth_id_already_bound_to_another_account_modal_title, newNumberFunnel(service)).show(activity);
                    return;
                case "esia_already_bound":
                    new EsiaAlreadyBoundModal(authState, activity).show();
                    return;
                case "esia_account_not_confirmed":
                    new EsiaAccountNotConfirmedModal(router()).show(activity);
                    return;
                default:
                    break;
            }
        }
        super.onAuthError(error);
    }

    /** Counts "use another number" under the provider's new-number event; providers without one count nothing. */
    private static AlreadyBoundModal.AlreadyBoundModalListener newNumberFunnel(VkOAuthService service) {
        switch (service) {
            case GOOGLE: return new GoogleNewNumberFunnel();
            case SBER: return new SberNewNumberFunnel();
            case TINKOFF: return new TinkoffNewNumberFunnel();
            case YANDEX: return new YandexNewNumberFunnel();
            default: return () -> { };
        }
    }
}
