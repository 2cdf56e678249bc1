/*
 * Presenter contract bound to EmailScreenView that tracks email length and validity and shows
 * errors or the screen.
 */
package com.vk.auth.email;

import com.vk.auth.base.AuthPresenter;

public interface EmailView extends AuthPresenter<EmailScreenView> {
    int getEmailLength();

    void setEmailLength(int i);

    void setEmailValid(boolean z);

    void showEmailError(EmailMarker emailMarker, int i);

    void showEmailScreen();
}
