/*
 * Disposes a subscription when the lifecycle it is added to reaches ON_DESTROY; the LambdaObserver
 * is held as a Disposable and every other event is ignored.
 */
package com.vk.core.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.observers.LambdaObserver

class DisposeOnDestroyObserver(observer: LambdaObserver<*>) : LifecycleEventObserver {
    val disposable: Disposable = observer

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            disposable.dispose()
        }
    }
}
