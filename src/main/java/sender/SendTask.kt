package sender

/** A task of an app.api.task.TaskQueue: it sends its data on the queue's daemon once scheduled. */
abstract class SendTask : Runnable {

    /** Set by the queue before [schedule]. */
    var daemon: SendDaemon? = null

    /** Delay before the send, in milliseconds. */
    open val delayMillis: Long = 0

    fun schedule() {
        checkNotNull(daemon) { "The queue has not started" }.schedule(delayMillis, this)
    }
}
