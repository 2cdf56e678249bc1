/*
 * Email screen contract: a presenter reads checkbox and email text change streams from it, and
 * pushes email text, hint, button visibility and enablement, enabled state and loading back in.
 */
package com.vk.auth.email;

import ui.binding.CheckBoxCheckedObservable;
import ui.binding.TextViewTextObservable;

import com.vk.auth.base.AuthView;

public interface EmailScreenView extends AuthView {
    CheckBoxCheckedObservable getCheckedChanges();

    TextViewTextObservable getEmailTextChanges();

    void handleEvent(LibraryUpdateScreenEvent libraryUpdateScreenEvent);

    void setButtonVisible(boolean z);

    void setContinueButtonEnabled(boolean z);

    void setEmail(String str);

    void setEmailHint(String str);

    void setEnabledState(boolean z);

    void showLoading();

    void hideLoading();
}
