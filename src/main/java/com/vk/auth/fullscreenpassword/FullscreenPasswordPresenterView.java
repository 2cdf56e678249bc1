/*
 * Presenter contract bound to FullscreenPasswordView for password validity, edits, reveal, submit
 * and recovery.
 */
package com.vk.auth.fullscreenpassword;

import com.vk.auth.base.AuthPresenter;

public interface FullscreenPasswordPresenterView extends AuthPresenter<FullscreenPasswordView> {
    boolean isPasswordValid();

    void onForgotPassword();

    void onPasswordChanged(String str);

    void onShowPassword();

    void submit();
}
