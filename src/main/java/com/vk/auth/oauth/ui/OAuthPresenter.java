package com.vk.auth.oauth.ui;

import com.vk.auth.base.AuthErrorDisplay;
import com.vk.auth.base.BaseAuthPresenter;
import com.vk.auth.main.AuthStatSender;

public final class OAuthPresenter extends BaseAuthPresenter<AuthErrorDisplay> {

    @Override // com.vk.auth.base.BaseAuthPresenter
    public final AuthStatSender.Screen getAuthScreen() {
        return AuthStatSender.Screen.UNKNOWN;
    }
}
