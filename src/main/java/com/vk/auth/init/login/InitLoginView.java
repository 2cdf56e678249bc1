package com.vk.auth.init.login;

import com.vk.auth.base.AuthView;
import com.vk.auth.oauth.VkOAuthService;

import core.provider2.Function0;
import lang.Unit;

import java.util.List;

public interface InitLoginView extends AuthView {
    void clearLogin();

    void hideLoading();

    void hideServices();

    /**
     * Takes two Function0 callbacks returning Unit in one call.
     */
    void setActions(Function0<Unit> aVar, Function0<Unit> aVar2);

    void setLogin(String login);

    /**
     * Accepts a list of any VkOAuthService subtype; visibility is toggled separately.
     */
    void setServices(List<? extends VkOAuthService> services);

    void showLoading();

    void showServices();

    void setAccounts(List<com.vk.auth.accountmanager.AccountManagerData> accounts);

    /** A login error shown goes once the login changes. */
    void refreshLoginState();

    void showPasswordInput();

    void showEmptyLoginError();

    void showLoginNotAllowed();

    /** The login belongs to no account. */
    void onLoginNotFound();

    /** Sign-in with this login is refused. */
    void onLoginDenied();

    void showErrorMessage(String message);
}
