package rx

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** The pending requests of a screen, let go together ([f]) when its view goes. */
class DisposableBag {
    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) = disposables.add(disposable)

    fun f() = disposables.dispose()
}
