package app.dispatch2

/** Hands an event to each listener of a list. */
interface EventDispatcher {
    /** One event; [dispatch] gives it to one listener. */
    interface Event {
        fun dispatch(listener: Any?)
    }
}
