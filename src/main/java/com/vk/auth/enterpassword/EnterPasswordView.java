/*
 * Password entry screen contract: exposes a password change stream and setters for password,
 * title, subtitle, user info, errors, submit state and loading.
 */
package com.vk.auth.enterpassword;

import ui.binding.TextViewTextObservable;

import com.vk.auth.base.AuthView;

public interface EnterPasswordView extends AuthView {
    void clearPassword();

    TextViewTextObservable getPasswordChanges();

    void hideLoading();

    void setErrorRes(int i);

    void setPassword(String str);

    void setSubmitEnabled(boolean z);

    void setSubtitle(String str);

    void setTitle(String str);

    void setUserInfo(String str, String str2);

    void showError(String str);

    void showLoading();
}
