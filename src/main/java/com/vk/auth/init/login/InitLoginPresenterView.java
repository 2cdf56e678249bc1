package com.vk.auth.init.login;

import com.vk.auth.base.AuthPresenter;
import com.vk.auth.oauth.VkOAuthService;

/**
 * First login presenter; isLoginValid reports whether the current login can be submitted.
 */
public interface InitLoginPresenterView extends AuthPresenter<InitLoginView> {
    boolean isLoginValid();

    void onInitialized();

    void onLoginClicked();

    void onOAuthServiceSelected(VkOAuthService vkOAuthService);

    void onOtherLoginClicked();

    void setLogin(String str);
}
