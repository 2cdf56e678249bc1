package games.my.cloud.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import games.my.cloud.tv.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Base for screen view models. Subclasses supply errorHandler, and vmNavigation must be assigned
 * before openUpdate is called.
 */
abstract class BaseViewModel<T : UiEvent> : ViewModel(), ReplayableViewModel<T> {

    lateinit var vmNavigation: VmNavigation
    val events: SingleLiveEvent<T> = SingleLiveEvent()

    abstract val errorHandler: (Throwable) -> Unit
    val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler()

    var lastEvent: T? = null

    /**
     * Checks by reference. An event that was stored is kept after replay, so this stays true once
     * setEvent has run.
     */
    fun hasEvent() = lastEvent !== null

    override fun replayLast() {
        lastEvent?.let {
            // Assigns on the calling thread, so replayLast must run on the main thread.
            // SingleLiveEvent delivers the replayed event once.
            events.value = it
        }
    }

    /**
     * Only stores the event. Observers get nothing until replayLast is called.
     */
    fun setEvent(event: T) {
        lastEvent = event
    }

    /**
     * Remembers the event for a retry and delivers it.
     */
    fun emitNewEvent(event: T) {
        lastEvent = event
        events.value = event
    }

    fun resetEvent() {
        lastEvent = null
    }

    fun openUpdate() {
        vmNavigation.navigate(R.id.action_global_UpdateFragment)
    }

    /**
     * Exceptions that escape block are logged and passed to errorHandler. Cancellation never
     * reaches the handler.
     */
    fun <T> launchCatching(
        block: suspend CoroutineScope.() -> T
    ) {
        viewModelScope.launch(exceptionHandler) {
            block()
        }
    }

    fun <T> launchNoCatching(
        onError: () -> Unit = {},
        block: suspend CoroutineScope.() -> T
    ) {
        viewModelScope.launch(NoCatchHandler(onError)) {
            block()
        }
    }

    /**
     * Inner so that it can call this view model's errorHandler.
     */
    private inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
            errorHandler(exception)
        }
    }

    /**
     * Logs at debug level only. onError never receives the exception.
     */
    private class NoCatchHandler(
        private val onError: () -> Unit
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.d("noCatching $exception")
            onError()
        }
    }
}
