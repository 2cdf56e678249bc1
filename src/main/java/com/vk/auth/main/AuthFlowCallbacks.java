/*
 * Callback contract for auth flow events in which every method has a default, so an implementer
 * overrides only what it needs. Most defaults are empty. Some forward the call to another method,
 * forming chains such as onAuthResult to onAuth to onAuthSuccess to onAuthSucceeded, so the last
 * method of a chain receives events sent under every earlier name. Overriding a link without
 * calling the default stops delivery to the links after it.
 */
package com.vk.auth.main;

import com.vk.auth.api.models.AuthResult;
import com.vk.auth.oauth.OAuthResult;
import com.vk.auth.validation.VkPhoneValidationCompleteResult;
import com.vk.auth.validation.VkPhoneValidationErrorReason;
import com.vk.auth.enterphone.choosecountry.Country;
import com.vk.auth.oauth.VkOAuthService;
import com.vk.superapp.bridges.LogoutReason;
import oauthresult.AdditionalOAuthResult;
import session.AuthState;

public interface AuthFlowCallbacks {
    default void onAuthInfo(AuthResult authInfo) {}

    /**
     * Trace: onAuthResult(r) calls onAuth(r), which calls onAuthSuccess(r), which calls
     * onAuthSucceeded(r), which is empty by default.
     */
    default void onAuthResult(AuthResult authResult) { onAuth(authResult); }

    default void onBack() {}

    /**
     * Reaches onAuthCancelled only; overriding onCancel alone hides cancels from any
     * onAuthCancelled handler.
     */
    default void onCancel() { onAuthCancelled(); }

    default void onComplete() {}

    default void onError(String str) {}

    default void onFinish() {}

    default void onOAuthResult(OAuthResult oAuthResult) {}

    /**
     * The result passes through onPhoneValidationCompleted to onPhoneValidationComplete unchanged.
     */
    default void onPhoneValidated(VkPhoneValidationCompleteResult vkPhoneValidationCompleteResult) {
        onPhoneValidationCompleted(vkPhoneValidationCompleteResult);
    }

    /**
     * A single hop: the reason reaches onPhoneValidationFailed unchanged.
     */
    default void onPhoneValidationError(VkPhoneValidationErrorReason vkPhoneValidationErrorReason) {
        onPhoneValidationFailed(vkPhoneValidationErrorReason);
    }

    default void onRestart() {}

    /**
     * The long passes unchanged through onSignUpData, onSignUpCompleted and onSignUpDataReceived,
     * even though each calls it by a different name, so the parameter names say nothing sure about
     * its meaning.
     */
    default void onSignUp(long j, SignUpData signUpData) { onSignUpData(j, signUpData); }

    default void onSkip() {}

    default void onValidationStarted() {}

    // The flow's screens and hosts report under these names too; each is optional, and a synonym
    // hands on to the next one, so a callback that implements any one of them gets the event.
    default void onAuth(AuthResult authResult) { onAuthSuccess(authResult); }
    default void onAuthSuccess(AuthResult authResult) { onAuthSucceeded(authResult); }
    default void onAuthSucceeded(AuthResult authResult) {}
    default void onAuthStarted() {}
    default void onAuthStart() {}
    default void onStart() {}
    default void onAuthFinished() {}
    default void onAuthFinish() {}
    default void onAuthFailed() {}
    default void onAuthCompleted() {}
    default void onAuthCancelled() {}
    default void onAuthResume() {}
    default void onAuthFallback() {}
    default void onAuthRetry() {}
    default void onAuthBack() {}
    default void onAuthFlowStarted() {}
    default void onAuthFlowFinished() {}
    default void onAuthEvent(superapp.browser.state.AuthEvent event) {}
    default void onAuthStateChanged(AuthState state) {}
    default void onSessionStarted(AuthState session) {}
    default void onSessionReset() {}
    default void onLogout() {}
    /**
     * Drops the reason, so a handler on the no-argument onLogout cannot tell why the logout
     * happened.
     */
    default void onLogout(LogoutReason logoutReason) { onLogout(); }
    default void onRestoreStarted() {}
    default void onRestoreAccess() {}
    default void onSignUpStarted() {}
    default void onSignUpStart() {}
    default void onSignUpData(long time, SignUpData signUpData) { onSignUpCompleted(time, signUpData); }
    default void onSignUpCompleted(long userId, SignUpData signUpData) { onSignUpDataReceived(userId, signUpData); }
    default void onSignUpDataReceived(long sid, SignUpData signUpData) {}
    default void onPhoneValidationStarted() {}
    default void onPhoneValidationCompleted(VkPhoneValidationCompleteResult result) { onPhoneValidationComplete(result); }
    default void onPhoneValidationComplete(VkPhoneValidationCompleteResult result) {}
    default void onPhoneValidationFailed(VkPhoneValidationErrorReason reason) {}
    default void onValidationCancelled() {}
    /**
     * The token goes on unchanged to onExchangeToken.
     */
    default void onTokenReceived(String token) { onExchangeToken(token); }
    default void onExchangeToken(String token) {}
    default void onCountrySelected(Country country) {}
    default void onOAuthServiceRequested(VkOAuthService service) {}
    default void onSilentAuthResult(OAuthResult result) {}
    default void onAdditionalOAuthResult(AdditionalOAuthResult result) {}
    default void onLoginRequired() {}
    default void onSignUpRequired() {}
    default void onCaptchaRequired(Object captchaInfo) {}
    default void onTwoFactorRequired() {}
    default void onOAuthRequired() {}
    default void onPasswordRequired() {}
    default void onPasswordChecked(Object result) {}
    default void onAccessChecked(String token) {}
    default void setLogin(String token) {}
    default void onCheckAccessCancelled() {}
    default void onReleased() {}
}
