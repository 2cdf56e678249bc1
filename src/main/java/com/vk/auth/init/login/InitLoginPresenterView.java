package com.vk.auth.init.login;

import com.vk.auth.base.AuthPresenter;
import com.vk.auth.oauth.VkOAuthService;

/**
 * First login presenter: tryToLogin checks the typed login and routes by what it needs.
 */
public interface InitLoginPresenterView extends AuthPresenter<InitLoginView> {
    void checkConfig();

    boolean isAnonymousLoginEnabled();

    void switchToPasswordlessAuth();

    void tryToLogin();

    void authWithOAuth(VkOAuthService vkOAuthService);

    void setLogin(String str);
}
