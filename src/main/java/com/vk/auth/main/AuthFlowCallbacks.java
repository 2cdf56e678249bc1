package com.vk.auth.main;

import authinfo.AuthInfo;

import com.vk.auth.api.models.AuthResult;
import com.vk.auth.oauth.OAuthResult;
import com.vk.auth.validation.VkPhoneValidationCompleteResult;
import com.vk.auth.validation.VkPhoneValidationErrorReason;

/**
 * One callback per flow outcome. onSignUp receives a long together with the sign-up data, and the
 * two phone-validation outcomes are reported separately.
 */
public interface AuthFlowCallbacks {
    void onAuthInfo(AuthInfo authInfo);

    void onAuthResult(AuthResult authResult);

    void onBack();

    void onCancel();

    void onComplete();

    void onError(String str);

    void onFinish();

    void onOAuthResult(OAuthResult oAuthResult);

    void onPhoneValidated(VkPhoneValidationCompleteResult vkPhoneValidationCompleteResult);

    void onPhoneValidationError(VkPhoneValidationErrorReason vkPhoneValidationErrorReason);

    void onRestart();

    void onSignUp(long j, SignUpData signUpData);

    void onSkip();

    void onValidationStarted();
}
