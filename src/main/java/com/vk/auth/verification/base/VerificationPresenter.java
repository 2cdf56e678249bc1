/*
 * Presenter calls shared by verification screens: code entry and its state, phone, resending and
 * back handling, typed by the view.
 */
package com.vk.auth.verification.base;

import com.vk.auth.base.AuthPresenter;

public interface VerificationPresenter<V extends VerificationView> extends AuthPresenter<V> {
    boolean isCodeEntered();

    void onBackPressed();

    void resendCode();

    void setCode(String str);

    void setPhone(String str);

    void setResendEnabled(boolean z);
}
