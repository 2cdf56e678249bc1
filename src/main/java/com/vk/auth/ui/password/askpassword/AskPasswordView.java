/*
 * View calls for the loading state, the error state, clearing the password and finishing.
 */
package com.vk.auth.ui.password.askpassword;

public interface AskPasswordView {
    void clearPassword();

    void finish();

    void hideLoading();

    void showError();

    void showLoading();
}
