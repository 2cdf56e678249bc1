/*
 * Exposes a TextView's edits as TextChangeEvent values: subscribers get the current text, then one
 * event per onTextChanged call. Every edit also has its metric-affecting spans stripped.
 */
package ui.binding

import android.text.Editable
import android.text.TextWatcher
import android.text.style.MetricAffectingSpan
import android.widget.TextView
import disposable.DisposableBase
import reactive.CategoryAllClickListener

/**
 * Observes text changes of a [TextView] and pushes them as events to subscribers.
 */
class TextViewTextObservable(val view: TextView) :
    ViewValueObservable<ResultEvent>() {

    override val value: ResultEvent
        get() = TextChangeEvent(view, view.text, 0, 0, 0)

    override fun attachListener(observer: CategoryAllClickListener<in ResultEvent>) {
         val listener = TextWatcherListener(view, observer)
         observer.onSubscribe(listener)
         view.addTextChangedListener(listener)
    }

    private class TextWatcherListener(
        val view: TextView,
        val observer: CategoryAllClickListener<in ResultEvent>
    ) : DisposableBase(), TextWatcher {

        override fun onDispose() {
            // TextView keeps a list of watchers, so only this watcher is removed and others stay
            // attached.
            view.removeTextChangedListener(this)
        }

        /**
         * Required by TextWatcher; nothing is emitted before the change.
         */
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!isDisposed) {
                observer.onNext(TextChangeEvent(view, s, start, before, count))
            }
        }

        /**
         * Runs after onTextChanged has already emitted for this edit, and it does not check
         * isDisposed.
         */
        override fun afterTextChanged(editable: Editable) {
            // Remove all metric-affecting spans from the edited text
            val spans = editable.getSpans(0, editable.length, MetricAffectingSpan::class.java)
            for (span in spans) {
                editable.removeSpan(span)
            }
        }
    }
}
