/*
 * Login confirmation view contract: sets info, items and status, and switches between confirm,
 * error, failure, loading and success displays.
 */
package com.vk.auth.loginconfirmation;

import com.vk.auth.base.AuthView;

import java.util.ArrayList;

public interface LoginConfirmationView extends AuthView {
    void hideConfirm();

    void hideError();

    void setInfo(String str, String str2, String str3);

    void setItems(ArrayList arrayList);

    void setStatus(VkLoginConfirmationStatusType vkLoginConfirmationStatusType);

    void showConfirm();

    void showError();

    void showFailure();

    void showLoading();

    void showSuccess();
}
