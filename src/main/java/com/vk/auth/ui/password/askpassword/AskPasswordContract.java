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

    /** The presenter's names for the members above: the button's loading state. */
    default void showProgress() {
        showForgotPassword();
    }

    default void hideProgress() {
        showKeyboard();
    }

    /** No user block (the spinner state). */
    default void hideUserInfo() {
        showSpinner();
    }

    /** The error under the password field, as the error mapper words it. */
    void showError(Throwable error);

    default callbacks.AdLoadCallbacks createErrorViewDelegate() {
        return getErrorSink();
    }
}
