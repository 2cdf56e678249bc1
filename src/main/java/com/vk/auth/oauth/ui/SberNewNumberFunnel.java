/*
 * Handles the already-bound modal's try-another-phone action by logging a SBER_NEW_NUMBER
 * registration event; it keeps no state.
 */
package com.vk.auth.oauth.ui;

import com.vk.registration.funnels.RegistrationFunnel;
import com.vk.registration.funnels.RegistrationFunnelsTracker;
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem;

public final class SberNewNumberFunnel implements AlreadyBoundModal.AlreadyBoundModalListener {

    public SberNewNumberFunnel() {
    }

    @Override // com.vk.auth.oauth.ui.AlreadyBoundModal.AlreadyBoundModalListener
    public final void onTryAnotherPhone() {
        RegistrationFunnel.INSTANCE.getClass();
        RegistrationFunnelsTracker tracker = RegistrationFunnelsTracker.INSTANCE;
        // Only the event type differs from the other new-number funnels; the null and 14 arguments
        // match theirs.
        RegistrationFunnelsTracker.trackEvent(TypeRegistrationItem.EventType.SBER_NEW_NUMBER, null, 14);
    }
}
