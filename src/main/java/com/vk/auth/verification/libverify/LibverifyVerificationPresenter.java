/*
 * Binds VerificationPresenter to LibverifyVerificationView and adds no members.
 */
package com.vk.auth.verification.libverify;

import com.vk.auth.verification.base.VerificationPresenter;

public interface LibverifyVerificationPresenter extends VerificationPresenter<LibverifyVerificationView> {
}
