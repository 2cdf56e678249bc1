/*
 * Presenter contract for login confirmation: close, confirm, retry and status change.
 */
package com.vk.auth.loginconfirmation;

import com.vk.auth.base.AuthPresenter;

public interface LoginConfirmationPresenterView extends AuthPresenter<LoginConfirmationView> {
    void onClose();

    void onConfirm();

    void onRetry();

    void onStatusChanged(VkLoginConfirmationStatusType vkLoginConfirmationStatusType);
}
