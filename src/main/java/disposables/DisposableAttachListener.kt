package disposables

import android.view.View
import io.reactivex.rxjava3.disposables.Disposable

/** Disposes [disposable] when [view] leaves the window, and stops listening then. */
class DisposableAttachListener(private val view: View, private val disposable: Disposable) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        disposable.dispose()
    }
}
