/*
 * Adds nothing to VerificationView and exists as a distinct type for email verification.
 */
package com.vk.auth.verification.email;

import com.vk.auth.verification.base.VerificationView;

public interface EmailVerificationView extends VerificationView {
}
