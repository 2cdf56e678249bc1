/*
 * Presenter for the screen shown after a pending phone-validation event. The event passed in
 * decides both the funnel screen event, logged once at construction, and the auth screen reported
 * later. A Success event maps to the phone-verified pair, and any other event maps to the unlink
 * pair.
 */
package com.vk.auth.validation.fullscreen.success;

import com.vk.auth.base.BaseAuthPresenter;
import com.vk.auth.main.AuthStatSender;
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent;
import com.vk.registration.funnels.RegistrationFunnel;
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen;

public final class PhoneValidationSuccessPresenter extends BaseAuthPresenter<Object> {
    public final PhoneValidationPendingEvent event;

    public PhoneValidationSuccessPresenter(PhoneValidationPendingEvent phoneValidationPendingEvent) {
        this.event = phoneValidationPendingEvent;
        RegistrationFunnel registrationFunnel = RegistrationFunnel.INSTANCE;
        // Any event that is not a Success, whatever its actual type, is logged as a successful
        // phone unlink.
        if (phoneValidationPendingEvent instanceof PhoneValidationPendingEvent.Success) {
            registrationFunnel.getClass();
            RegistrationFunnel.sendScreenEvent(registrationFunnel, EventScreen.ALERT_PHONE_SUCCESS_VERIFICATION, null, 14);
        } else {
            registrationFunnel.getClass();
            RegistrationFunnel.sendScreenEvent(registrationFunnel, EventScreen.ALERT_SUCCESS_UNLINK_PHONE_NUMBER, null, 14);
        }
    }

    @Override // com.vk.auth.base.BaseAuthPresenter
    public final AuthStatSender.Screen getAuthScreen() {
        // Repeats the constructor's instanceof test, so the logged funnel screen and the reported
        // auth screen always agree.
        return this.event instanceof PhoneValidationPendingEvent.Success ? AuthStatSender.Screen.SUCCESS_VALIDATE_PHONE : AuthStatSender.Screen.SUCCESS_UNLINK_PHONE;
    }
}
