package com.vk.auth.verification.sms;

import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent;
import com.vk.auth.verification.base.VerificationView;

// Интерфейс состояния верификации по SMS.
public interface SmsVerifierState extends VerificationView {
    /** The code was confirmed: the phone is validated. */
    void onPhoneValidated(PhoneValidationPendingEvent event);
}
