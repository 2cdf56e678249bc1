package app.api.task

import sender.SendDaemon
import com.vk.api.sdk.exceptions.ApiErrorViewType
import sender.SendTask
import java.io.Serializable
import java.util.ArrayList

// Holds either an API method name with its error view type, or a task list with its send daemon.
open class TaskQueue {

    val tasks: Serializable
    /**
     * Holds the ApiErrorViewType in the method form, or the SendDaemon once started.
     */
    var daemon: Any? = null

    /** The API method of an error description. */
    val desc: String
        get() = tasks as String

    /** How the error of [desc] is shown (the method form only). */
    val displayType: ApiErrorViewType
        get() = daemon as ApiErrorViewType

    val isStarted: Boolean
        get() = (daemon as SendDaemon?) != null

    constructor(method: String, type: ApiErrorViewType?) {
        tasks = method
        daemon = type
    }

    constructor(tasks: ArrayList<*>) {
        this.tasks = tasks
    }

    fun start() {
        // A second call throws IllegalStateException.
        check((daemon as SendDaemon?) == null) { "SendDaemon is already started" }
        daemon = SendDaemon(0)
        // Every task gets the daemon before it is scheduled.
        for (task in tasks as ArrayList<SendTask>) {
            task.daemon = daemon as SendDaemon?
            task.schedule()
        }
    }
}
