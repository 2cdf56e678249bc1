/*
 * Exposes a CheckBox's checked state as an observable value: subscribers get the current state,
 * then every later toggle through a disposable checked-change listener.
 */
package ui.binding

import android.widget.CheckBox
import android.widget.CompoundButton
import disposable.DisposableBase
import reactive.CategoryAllClickListener

/**
 * Observes the checked state of a [CheckBox] and pushes it to subscribers.
 */
class CheckBoxCheckedObservable(
    view: CheckBox
) : ViewValueObservable<Boolean>() {
    private val view: CompoundButton = view

    override val value: Boolean
        get() = view.isChecked

    override fun attachListener(observer: CategoryAllClickListener<in Boolean>) {
        val listener = CheckedChangeListener(view, observer)
        // onSubscribe runs before registration, so the observer holds the disposable before any
        // toggle can reach it.
        observer.onSubscribe(listener)
        view.setOnCheckedChangeListener(listener)
    }

    private class CheckedChangeListener(
        private val compoundButton: CompoundButton,
        private val observer: CategoryAllClickListener<in Boolean>
    ) : DisposableBase(), CompoundButton.OnCheckedChangeListener {

        override fun onDispose() {
            // Clearing with null detaches whichever listener the button currently holds.
            compoundButton.setOnCheckedChangeListener(null)
        }

        override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
            if (!isDisposed) {
                observer.onNext(isChecked)
            }
        }
    }
}
