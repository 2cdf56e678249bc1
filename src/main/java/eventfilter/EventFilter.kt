package eventfilter

import statevent.StatEvent

/**
 * Decides which stat events may be sent. The stat filters name their members in two ways
 * (accept/allows, isMuted/isStrict); each pair is one member, and an implementation overrides
 * either name.
 */
interface EventFilter {
    /** Whether the filter takes part at all. */
    val isEnabled: Boolean

    /** Whether [event] may be sent; [sent] tells a test send. */
    fun accept(event: StatEvent, sent: Boolean): Boolean = allows(event, sent)

    fun allows(event: StatEvent, isTest: Boolean): Boolean = true

    /** Whether every event is held back. */
    fun isMuted(): Boolean = isStrict()

    fun isStrict(): Boolean = false

    /** Whether stored events may be restored under this filter. */
    fun matches(): Boolean = isEnabled && !isMuted()

    /** Forgets what the filter has kept. */
    fun clear()
}
