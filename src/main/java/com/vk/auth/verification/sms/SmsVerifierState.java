package com.vk.auth.verification.sms;

import com.vk.auth.verification.base.VerificationView;

// Интерфейс состояния верификации по SMS.
public interface SmsVerifierState extends VerificationView {
}
