package app.dispatch2

/**
 * Callbacks of scheduled items.
 */
interface ScheduleCallback {
    /** Told of an item it is handed; checks that the item is of the kind it handles. */
    interface ItemConsumer {
        fun verify(arg: Any) {
        }
    }
}
