package generation

import statevent.StatEvent

/**
 * Turns a stat event into the record that is stored and sent, stamped with its time and the state
 * of its stream. A result whose platform is [NO_PLATFORM] means no record could be made.
 */
interface EventGenerator {
    fun generate(timestamp: Long, event: StatEvent, state: StatState): GeneratedEvent

    companion object {
        const val NO_PLATFORM = "NO_PLATFORM"
    }
}
