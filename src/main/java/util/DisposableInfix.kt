package util

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Keeps [disposable] in this composite, to be disposed with it. */
infix fun CompositeDisposable.addDisposable(disposable: Disposable) {
    add(disposable)
}

/** [addDisposable] in operator form: `disposables += disposable`. */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
