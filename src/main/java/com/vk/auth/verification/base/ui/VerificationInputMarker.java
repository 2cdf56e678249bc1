/*
 * Has no members and works only as a type for implementers to carry.
 */
package com.vk.auth.verification.base.ui;

public interface VerificationInputMarker {
}
