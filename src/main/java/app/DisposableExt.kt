package app

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Keeps the subscription in the screen's composite, to be disposed with it. */
fun addDisposable(composite: CompositeDisposable, disposable: Disposable) {
    composite.add(disposable)
}
