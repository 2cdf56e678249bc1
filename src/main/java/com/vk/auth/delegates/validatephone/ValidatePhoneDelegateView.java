/*
 * View contract for phone validation that adds loading state and validation error and result
 * display to the common error host.
 */
package com.vk.auth.delegates.validatephone;

import com.vk.auth.commonerror.CommonErrorHost;

import app.ui3.VkErrorMapper;

public interface ValidatePhoneDelegateView extends CommonErrorHost {
    void setLoading(boolean z);

    void onValidationError(VkErrorMapper.VkError validationError);

    void showValidationResult(VkErrorMapper.VkError validationError);
}
