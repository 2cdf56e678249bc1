package app

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Keeps the subscription in [composite], to be disposed with it. */
fun Disposable.collectInto(composite: CompositeDisposable) {
    composite.add(this)
}
