/*
 * Navigation contract for the auth flow. It has one method per destination screen, each taking the
 * data that screen needs: ban, code input and code state, credentials, email, full-screen
 * password, game, verification, multi-account, onboarding, phone, pending validation, found
 * profile, restore, silent auth and the validation dialog. It also has progress, title and error
 * display and exposes the AndroidX fragment manager. The static helper takes a SignUpRouter, not
 * an instance of this interface.
 */
package com.vk.auth.main;

import com.vk.auth.fullscreenpassword.FullscreenPasswordData;
import com.vk.auth.screendata.LibverifyScreenData;
import com.vk.auth.screendata.MultiAccountData;
import com.vk.auth.screendata.VkEmailRequiredData;
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent;
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo;
import com.vk.auth.verification.base.CodeState;
import com.vk.superapp.api.dto.auth.VkAuthCredentials;
import com.vk.superapp.api.states.VkAuthState;
import com.vk.superapp.core.api.models.BanInfo;

public interface AuthRouterView {

    final class AuthRouterDefaults {
        /**
         * Calls the given router's showPhone with a fixed argument, so callers need not supply
         * one.
         */
        public static void showPhoneDefault(SignUpRouter router) {
            router.showPhone("");
        }
    }

    androidx.fragment.app.FragmentManager getFragmentManager();

    void setProgressVisible(boolean z);

    void showAuthError(String str, String str2);

    void showAuthState(VkAuthState vkAuthState, String str);

    void showBan(BanInfo banInfo);

    void showCodeInput(String str, String str2, String str3, boolean z, CodeState codeState, boolean z2);

    void showCodeState(CodeState codeState, VkAuthState vkAuthState, String str, String str2, String str3, boolean z);

    void showCredentials(String str, VkAuthCredentials vkAuthCredentials);

    void showEmailRequired(VkEmailRequiredData vkEmailRequiredData);

    void showFullscreenPassword(FullscreenPasswordData fullscreenPasswordData);

    void showJsGame(JsGame.Params params);

    void showLibverifyAuth(LibverifyScreenData.Auth auth);

    void showMultiAccount(MultiAccountData multiAccountData);

    void showOnboarding();

    void showPhone(String str);

    void showPhoneValidationPending(PhoneValidationPendingEvent phoneValidationPendingEvent);

    void showProfileFound(String str, boolean z);

    void showRestore(RestoreReason restoreReason);

    void showSilentAuthState(VkAuthState vkAuthState, String str);

    void showTitle(int i);

    void showValidationDialog(ValidationDialogMetaInfo phoneValidationContract$ValidationDialogMetaInfo);
}
