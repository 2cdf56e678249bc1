package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem.EventType

/**
 * Moves the funnel to a screen and reports it, with its fields; with a type, that event is sent
 * as well.
 */
class ScreenEventRunnable(
    private val type: EventType?,
    private val screen: EventScreen,
    private val fieldItems: ArrayList<RegistrationFieldItem>?,
    private val isBack: Boolean,
) : Runnable, () -> Unit {
    override fun run() {
        RegistrationFunnelsTracker.updateScreen(screen, isBack)
        RegistrationFunnelsTracker.trackScreenEvent(screen, null, fieldItems)
        if (type != null) RegistrationFunnelsTracker.trackEvent(type, fieldItems)
    }

    override fun invoke() = run()
}
