package com.vk.auth.validation.internal

import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem.EventType

/**
 * Follows one phone validation offer through the registration funnel: [start] reports the offer
 * screen, [onSkipClicked] the user's skip (a back step when the offer may not be skipped),
 * [stop] the offer's end. Nothing is reported before [start] or after [stop].
 */
class PhoneValidationTracker {

    /** Whether the offer may be put off without leaving the account. */
    var skippable: Boolean = false

    var isRunning: Boolean = false
        private set

    fun start() {
        if (isRunning) return
        isRunning = true
        RegistrationFunnelsTracker.updateScreen(EventScreen.VERIFICATION_ASK_NUMBER, false)
        RegistrationFunnelsTracker.trackScreenEvent(EventScreen.VERIFICATION_ASK_NUMBER, null, null)
    }

    fun onSkipClicked() {
        if (!isRunning) return
        RegistrationFunnelsTracker.trackEvent(if (skippable) EventType.SCREEN_ACTION else EventType.SCREEN_BACK)
    }

    fun stop() {
        if (!isRunning) return
        isRunning = false
        RegistrationFunnelsTracker.trackEvent(EventType.SCREEN_PROCEED)
    }
}
