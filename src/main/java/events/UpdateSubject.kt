package events

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/** Tells subscribers that something they read has been updated (the toggles, after a sync). */
class UpdateSubject {
    val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()
}
