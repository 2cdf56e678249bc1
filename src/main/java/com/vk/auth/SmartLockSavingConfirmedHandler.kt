/*
 * Handler for a confirmed credential save: it tracks the confirmation event, then finishes the
 * saver delegate.
 */
package com.vk.auth

import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak

internal class SmartLockSavingConfirmedHandler(private val saverDelegate: CredentialsActivitySaverDelegate) :
    Function0<Unit> {

    override fun invoke() {
        RegistrationFunnelsTracker.trackEvent(
            SchemeStatSak.TypeRegistrationItem.EventType.SMART_LOCK_SAVING_CONFIRMED,
            null,
            14
        )
        // Finishing comes after tracking, so the event is recorded before the delegate ends.
        saverDelegate.finish()
    }

}
