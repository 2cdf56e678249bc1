/*
 * Binds VerificationPresenter to EmailVerificationView and adds no members.
 */
package com.vk.auth.verification.email;

import com.vk.auth.verification.base.VerificationPresenter;

public interface EmailVerificationPresenter extends VerificationPresenter<EmailVerificationView> {
}
