/*
 * A MutableLiveData that hands each set value to one observer at most once. setValue raises the
 * pending flag, and the wrapping observer clears it on first delivery, so re-observing does not
 * redeliver a stale value.
 */
package games.my.cloud.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

class SingleLiveEvent<T> : MutableLiveData<T>() {

    val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Timber.i("Multiple observers registered but only one will be notified of changes.")
        }

        // Only a value set since the last delivery reaches the observer
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    /**
     * Delivers one event to the observer.
     */
    fun setEvent(event: T) {
        value = event
    }

    fun send(event: T) {
        value = event
    }

    fun hasEvent() = value != null

    override fun setValue(t: T?) {
        // Raised before super.setValue, because that call dispatches synchronously to the wrapper,
        // which must already see true.
        pending.set(true)
        super.setValue(t)
    }
}

fun SingleLiveEvent<Unit>.send() = send(Unit)
