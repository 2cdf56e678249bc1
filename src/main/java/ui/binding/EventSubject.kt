package ui.binding

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Wraps a [PublishSubject] that broadcasts events to its subscribers.
 */
class EventSubject<T : Any> {

    companion object {
        /**
         * A single shared instance, so every user of DEFAULT receives the events of all the
         * others.
         */
        @JvmField
        val DEFAULT = EventSubject<Any>()
    }

    /**
     * No replay: subscribers see only the values emitted after they subscribe.
     */
    private val subject = PublishSubject.create<T>()

    fun observe(): PublishSubject<T> = subject

    fun emit(value: T) {
        subject.onNext(value)
    }
}
