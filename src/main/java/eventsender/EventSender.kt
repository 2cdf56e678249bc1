package eventsender

import statevent.StatEvent

/**
 * Hands stat events that passed the filter on to where they are kept or sent.
 */
interface EventSender {
    fun send(event: StatEvent)
}
