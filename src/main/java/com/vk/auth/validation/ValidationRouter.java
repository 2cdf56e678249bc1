/*
 * Declares one navigation call per validation destination: ban, phone change, required email,
 * passport, sign-up, validation and the validation dialog. Each call takes the data object built
 * for that destination.
 */
package com.vk.auth.validation;

import com.vk.auth.screendata.VkEmailRequiredData;
import com.vk.auth.signup.VkAdditionalSignUpData;
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo;

public interface ValidationRouter {
    void openBan(VkBanRouterInfo vkBanRouterInfo);

    void openChangePhone(VkChangePhoneRouterInfo vkChangePhoneRouterInfo);

    void openEmailRequired(VkEmailRequiredData vkEmailRequiredData);

    void openPassport(VkPassportRouterInfo vkPassportRouterInfo);

    void openSignUp(VkAdditionalSignUpData vkAdditionalSignUpData);

    void openValidate(VkValidateRouterInfo vkValidateRouterInfo, boolean z);

    void openValidationDialog(ValidationDialogMetaInfo validationDialogMetaInfo);
}
