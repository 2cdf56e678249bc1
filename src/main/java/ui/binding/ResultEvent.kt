package ui.binding

import android.widget.TextView

/**
 * A change of a text view's text, as its observable ([TextViewTextObservable]) hands it on: the
 * view, the whole new text, and where the change happened.
 */
abstract class ResultEvent {

    abstract val view: TextView

    /** The view's whole text after the change. */
    abstract fun text(): CharSequence

    /** The text, as a search query is built from it. */
    fun queryBuilder(): CharSequence = text()
}

/** The [ResultEvent] of one text change: [count] characters at [start] replaced [before] old ones. */
class TextChangeEvent(
    override val view: TextView,
    private val text: CharSequence,
    val start: Int,
    val before: Int,
    val count: Int,
) : ResultEvent() {
    override fun text(): CharSequence = text
}
