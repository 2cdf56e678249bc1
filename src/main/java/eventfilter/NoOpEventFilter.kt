package eventfilter

import statevent.StatEvent

/**
 * The filter used while no stat pipeline is set up: it filters nothing out and keeps nothing.
 */
class NoOpEventFilter(private val flags: Int = 0) : EventFilter {
    override val isEnabled: Boolean
        get() = false

    override fun accept(event: StatEvent, sent: Boolean): Boolean = true

    override fun clear() {
    }
}
