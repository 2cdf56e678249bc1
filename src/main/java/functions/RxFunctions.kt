package functions

import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/** Shared Rx callbacks: an error handler that logs, and an action that does nothing. */
object RxFunctions {
    @JvmField
    val ON_ERROR: Consumer<Throwable> = Consumer { WebLogger.e(it) }

    @JvmField
    val EMPTY_ACTION: Action = Action { }
}
