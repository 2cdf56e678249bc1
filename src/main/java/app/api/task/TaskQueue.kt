package app.api.task

import sender.SendDaemon as a3_2
import com.vk.api.sdk.exceptions.ApiErrorViewType
import sender.SendTask
import java.io.Serializable
import java.util.ArrayList

// Holds either an API method name with its error view type, or a task list with its send daemon.
open class TaskQueue {

    val tasks: Serializable
    /**
     * Holds the ApiErrorViewType in the method form, or the a3_2 daemon once started.
     */
    var daemon: Any? = null

    /** The API method of an error description. */
    val desc: String
        get() = tasks as String

    /** How the error of [desc] is shown (the method form only). */
    val displayType: ApiErrorViewType
        get() = daemon as ApiErrorViewType

    val isStarted: Boolean
        get() = (daemon as a3_2?) != null

    constructor(method: String, type: ApiErrorViewType?) {
        tasks = method
        daemon = type
    }

    constructor(tasks: ArrayList<*>) {
        this.tasks = tasks
    }

    fun start() {
        // A second call throws IllegalStateException.
        check((daemon as a3_2?) == null) { "SendDaemon is already started" }
        daemon = a3_2(0)
        // Every task gets the daemon before it is scheduled.
        for (task in tasks as ArrayList<SendTask>) {
            task.daemon = daemon as a3_2?
            task.schedule()
        }
    }
}
