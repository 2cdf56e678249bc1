package statevent

/**
 * An event of the stat pipeline: what the event filters judge and the event senders send.
 */
interface StatEvent
