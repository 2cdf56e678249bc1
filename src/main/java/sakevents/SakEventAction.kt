package sakevents

import com.vk.stat.sak.scheme.SchemeStatSak
import statevent.StatEvent

/**
 * A stat event of the sign-in screens: the screen it happened on, the action taken there, and
 * whether it was already sent.
 */
class SakEventAction(
    @JvmField val eventScreen: SchemeStatSak.EventScreen,
    typeAction: SchemeStatSak.TypeAction,
    @JvmField val sent: Boolean
) : StatEvent {
    /** The action, the field the stat filter reads. */
    @JvmField
    val action: SchemeStatSak.TypeAction = typeAction

    override fun toString(): String = "SakEventAction(screen=$eventScreen, action=${action}, sent=$sent)"
}
