/*
 * Handler for a declined or failed credential save. It tracks the decline event and logs the
 * Throwable, then finishes the saver delegate.
 */
package com.vk.auth

import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.core.utils.VKCLogger

internal class SmartLockSavingDeclinedHandler(private val saverDelegate: CredentialsActivitySaverDelegate) :
    Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        RegistrationFunnelsTracker.trackEvent(
            SchemeStatSak.TypeRegistrationItem.EventType.SMART_LOCK_SAVING_DECLINED,
            null,
            14
        )
        VKCLogger.logError(it)
        saverDelegate.finish()
    }

}
