package com.vk.auth.ui.password.askpassword;

import com.vk.auth.commonerror.CommonErrorHost;

/**
 * Richer ask-password screen contract with user info, phone and keyboard control; errors go
 * through CommonErrorHost.
 */
public interface AskPasswordContract extends CommonErrorHost {
    void hideKeyboard();

    void showErrorMessage(String str);

    void showForgotPassword();

    void showKeyboard();

    void showPasswordField();

    void showPhone(String str);

    void showSpinner();

    void showUserInfo(String str, String str2, String str3, boolean z);
}
