/*
 * Base for SAK stat events: subclasses call setEvent from their constructors to store a screen and
 * an action, and createEvent later combines them with the inherited sent flag into a
 * SakEventAction.
 */
package superapp.stat

import app.stat.event.StatEventSaver
import com.vk.stat.sak.scheme.SchemeStatSak
import statevent.StatEvent
import sakevents.SakEventAction

internal open class SakEventStat(
    synchronous: Boolean
): StatEventSaver<StatEvent>(synchronous) {
    private var screen: SchemeStatSak.EventScreen? = null
    private var action: SchemeStatSak.TypeAction? = null

    override fun createEvent(): StatEvent? {
        // If either stored value is rejected here, no event is produced at all.
        val event = requireNonNullEvent(screen) ?: return null
        val action = requireNonNullEvent(action) ?: return null
        return SakEventAction(
            eventScreen = event,
            typeAction = action,
            sent = sent
        )
    }

    protected fun setEvent(
        screen: SchemeStatSak.EventScreen,
        action: SchemeStatSak.TypeAction?
    ) {
        this.screen = screen
        this.action = action
    }
}
