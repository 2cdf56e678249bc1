/*
 * Receives each pending phone-validation event that PhoneValidationEvents.sendEvent delivers.
 */
package com.vk.auth.validation.fullscreen.helper;

public interface PhoneValidationListener {
    void onEvent(PhoneValidationPendingEvent phoneValidationPendingEvent);
}
