package com.vk.auth.delegates.validatephone;

import com.vk.auth.commonerror.CommonErrorHost;

import phonevalidation.ValidatePhoneResult;

/**
 * Adds loading state and validation display on top of the inherited error sink.
 */
public interface ValidatePhoneDelegateView extends CommonErrorHost {
    void setLoading(boolean z);

    void showValidationError(ValidatePhoneResult.VkError validationError);

    void showValidationResult(ValidatePhoneResult.VkError validationError);
}
