package stats

import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem.EventType

/** The funnel events of one sign-in screen (an outside provider's sign-in): start, success, failure. */
class StatTracker(private val screen: EventScreen) {

    fun trackStart() = RegistrationFunnelsTracker.trackScreenEvent(screen, null, null)

    fun trackSuccess() = RegistrationFunnelsTracker.trackScreenAction(screen, null)

    fun trackFail() = RegistrationFunnelsTracker.trackFailure(EventType.ERROR, screen, null)
}
