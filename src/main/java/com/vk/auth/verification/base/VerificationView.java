/*
 * View contract shared by verification screens. It covers code input and its state, loading, the
 * resend timer, the subtitle and sent-to text, and an observable stream of code results.
 */
package com.vk.auth.verification.base;

import io.reactivex.rxjava3.core.Observable;
import com.vk.auth.base.AuthView;
import ui.binding.ResultEvent;

public interface VerificationView extends AuthView {

    public static final class SendCodeDefaults {
        // Bit 2 and bit 4 of the mask mean the matching flag was left at its default of false
        public static void sendCode(VerificationView verificationView, String str, boolean z, boolean z2, int i) {
            // With mask 6, both flags become false whatever was passed. With mask 2, only z is
            // forced to false and z2 passes through unchanged.
            verificationView.sendCode(str, (i & 2) != 0 ? false : z, (i & 4) != 0 ? false : z2);
        }
    }

    void clearCode();

    Observable<ResultEvent> getCodeSource();

    void hideLoading();

    void sendCode(String str, boolean z, boolean z2);

    void setCodeState(CodeState codeState);

    void setInputEnabled(boolean z);

    void setSubtitle(String str);

    void showCodeKeyboard();

    void showLoading();

    void showResendTimer();

    void showSentTo(String str);
}
