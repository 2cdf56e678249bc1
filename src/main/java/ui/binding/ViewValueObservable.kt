package ui.binding

import reactive.CategoryAllClickListener
import app.reflect.overrides.CodeObservable

/**
 * Base [CodeObservable] that emits a view's current value on subscription, followed by its changes.
 *
 * @param T Type of the emitted value.
 */
abstract class ViewValueObservable<T> : CodeObservable<T>() {
    /**
     * Read at subscribe time to give each new subscriber the current value.
     */
    protected abstract val value: T

    protected abstract fun attachListener(observer: CategoryAllClickListener<in T>)

    protected override fun subscribeActual(observer: CategoryAllClickListener<in T>) {
        // Attaching first means a change between these two calls is still delivered.
        attachListener(observer)
        observer.onNext(value)
    }

    // Emits only the changes, without the current value
    inner class DelegateObservable : CodeObservable<T>() {
        protected override fun subscribeActual(observer: CategoryAllClickListener<in T>) {
            attachListener(observer)
        }
    }
}
