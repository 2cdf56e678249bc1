/*
 * Adds an onSuccess callback to the shared verification view calls.
 */
package com.vk.auth.verification.checkaccess;

import com.vk.auth.verification.base.VerificationView;

public interface CheckAccessVerificationView extends VerificationView {
    void onSuccess();
}
