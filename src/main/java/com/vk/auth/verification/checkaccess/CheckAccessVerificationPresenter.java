/*
 * Binds VerificationPresenter to CheckAccessVerificationView and declares nothing more.
 */
package com.vk.auth.verification.checkaccess;

import com.vk.auth.verification.base.VerificationPresenter;

public interface CheckAccessVerificationPresenter extends VerificationPresenter<CheckAccessVerificationView> {
}
