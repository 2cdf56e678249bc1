package statevent

/**
 * An event of the stat pipeline: what the event filters judge and the event senders send.
 */
interface StatEvent {
    /** Whether the event goes to the important stream, which is kept and sent apart. */
    val isImportant: Boolean get() = false
}
