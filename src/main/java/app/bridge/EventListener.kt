package app.bridge

/** A listener that the bridge events are handed to. */
interface EventListener
