/*
 * Subscription callback that ignores the Disposable it receives.
 */
package com.vk.auth

import io.reactivex.rxjava3.disposables.Disposable

private object ValidationDisposableIgnorer : Function1<Disposable, Unit> {
    override fun invoke(it: Disposable) = Unit
}
