/*
 * View contract for the phone-validation flow, extending CommonApiErrorHandler. It shows progress,
 * a code-sent state and the validate-phone screen. It also shows five dialogs (blocked, email,
 * phone, success and unlink), each built from ValidationDialogMetaInfo.
 */
package com.vk.auth.validation.internal;

import com.vk.auth.commonerror.CommonApiErrorHandler;
import com.vk.auth.validation.VkValidatePhoneInfo;
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo;

public interface PhoneValidationView extends CommonApiErrorHandler {
    void showBlockedDialog(ValidationDialogMetaInfo validationDialogMetaInfo);

    void showCodeSent(Long number, boolean z, boolean z2);

    void showEmailDialog(ValidationDialogMetaInfo validationDialogMetaInfo);

    void showPhoneDialog(ValidationDialogMetaInfo validationDialogMetaInfo);

    void showProgress();

    void showSuccessDialog(ValidationDialogMetaInfo validationDialogMetaInfo);

    void showUnlinkDialog(ValidationDialogMetaInfo validationDialogMetaInfo);

    void showValidatePhone(VkValidatePhoneInfo vkValidatePhoneInfo, boolean z);
}
