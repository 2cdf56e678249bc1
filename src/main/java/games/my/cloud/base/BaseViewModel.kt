package games.my.cloud.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import games.my.cloud.tv.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Base for screen view models. Subclasses supply errorHandler, and vmNavigation must be assigned
 * before openUpdate is called.
 */
abstract class BaseViewModel<T : UiEvent> : ViewModel(), ReplayableViewModel<T> {

    /** Set by the view-model factory (ViewModelFactoryModule writes the field `navigation`). */
    @JvmField var navigation: VmNavigation? = null
    var vmNavigation: VmNavigation
        get() = navigation ?: throw UninitializedPropertyAccessException("vmNavigation")
        set(value) { navigation = value }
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
     * Stores the event for a retry (replayLast) and delivers it. A load or request that the
     * screen answers by starting it again keeps its marker in lastEvent alone.
     */
    fun setEvent(event: T) {
        lastEvent = event
        events.value = event
    }

    /** The screens' other name for setEvent. */
    fun emitNewEvent(event: T) = setEvent(event)

    fun resetEvent() {
        lastEvent = null
    }

    /** Delivers the event without keeping it for a retry. */
    fun emitEvent(event: T) {
        events.value = event
    }

    /** Delivers the event from any thread, without keeping it for a retry. */
    fun postEvent(event: T) {
        events.postValue(event)
    }

    /** The event a retry replays (the screens' other names for lastEvent); null clears it. */
    var pendingAction: T?
        get() = lastEvent
        set(value) { lastEvent = value }
    var pendingEvent: T?
        get() = lastEvent
        set(value) { lastEvent = value }
    var retryAction: T?
        get() = lastEvent
        set(value) { lastEvent = value }

    /** The screens' other names for events. */
    val screenEvent: SingleLiveEvent<T> get() = events
    val eventData: SingleLiveEvent<T> get() = events

    /** The screen's running load, kept so that it can be told apart from a finished one. */
    var currentJob: Job? = null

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

    /** launchCatching with the given handler in place of this view model's errorHandler. */
    fun <T> launchCatching(
        errorHandler: (Throwable) -> Unit,
        block: suspend CoroutineScope.() -> T
    ) {
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> Timber.e(e); errorHandler(e) }) {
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

    companion object {
        /** The helpers' static form of launchNoCatching: runs [block] in [viewModel]'s scope. */
        fun <T> launchNoCatching(viewModel: BaseViewModel<*>, block: suspend CoroutineScope.() -> T) =
            viewModel.launchNoCatching(block = block)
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
