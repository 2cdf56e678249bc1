/*
 * Full-screen password view contract covering password display, errors, submit state, loading and
 * the forgot-password entry.
 */
package com.vk.auth.fullscreenpassword;

import com.vk.auth.base.AuthView;

public interface FullscreenPasswordView extends AuthView {
    void hideLoading();

    void setPassword(String str, boolean z);

    void setSubmitEnabled(boolean z);

    void showForgotPassword();

    void showLoading();

    void showPassword(String str);

    void showPasswordError();
}
