/*
 * Adds to VerificationView one call that requests call-log permission with two Action callbacks.
 */
package com.vk.auth.verification.libverify;

import com.vk.auth.verification.base.VerificationView;
import core.provider2.Action;

public interface LibverifyVerificationView extends VerificationView {
    void requestCallLogPermission(Action action, Action action2);
}
