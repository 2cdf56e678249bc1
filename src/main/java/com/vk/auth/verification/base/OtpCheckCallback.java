/*
 * Bridges an OTP listener to BaseCheckPresenter. When a code check finishes, the result is handed,
 * together with the stored presenter and callback, to the static
 * BaseCheckPresenter.onCodeCheckResult.
 */
package com.vk.auth.verification.base;

import com.vk.auth.verification.sms.OTPCheckPresenter;
import otp.OtpCallbackHost;
import codecheck.CodeCheck.CodeCheckResult;

public final class OtpCheckCallback implements OtpCallbackHost.OtpListener {
    /**
     * Typed as BaseCheckPresenter, although the constructor accepts only an OTPCheckPresenter.
     */
    public final BaseCheckPresenter presenter;
    public final BaseCheckPresenter.CheckPresenterCallback listener;

    public OtpCheckCallback(OTPCheckPresenter oTPCheckPresenter, BaseCheckPresenter.CheckPresenterCallback checkPresenterCallback) {
        this.presenter = oTPCheckPresenter;
        this.listener = checkPresenterCallback;
    }

    @Override // otp.OtpCallbackHost.OtpListener
    public final void onCodeChecked(CodeCheckResult codeCheckResult) {
        BaseCheckPresenter.onCodeCheckResult(this.presenter, this.listener, codeCheckResult);
    }
}
