/*
 * Presenter contract for SMS code verification, typed to an SmsVerifierState view.
 */
package com.vk.auth.verification.sms;

import com.vk.auth.verification.base.VerificationPresenter;

public interface SmsVerifier extends VerificationPresenter<SmsVerifierState> {
}
