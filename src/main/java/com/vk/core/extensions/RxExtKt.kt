/*
 * Rx helpers: a disposed check that tolerates null, adding a Disposable to a holder, and subscribe
 * calls that send errors to L.error. Each subscribe call returns its observer so the caller can
 * dispose it later, for example through DisposeOnDestroyObserver.
 */
package com.vk.core.extensions

import app.reflect.overrides.k_2
import app.reflect.overrides.r_2

import com.vk.auth.CheckingConsumer
import com.vk.auth.MultiDispatchConsumer
import com.vk.auth.enterphone.ErrorConsumer
import com.vk.auth.main.DispatchingConsumerC
import com.vk.log.L

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.internal.observers.LambdaObserver

/**
 * A null Disposable counts as disposed, so the result is false.
 */
fun Disposable?.isNotDisposed() = this != null && !isDisposed

/**
 * On a null receiver this is a no-op and the disposable is not tracked.
 */
fun do_.a_2?.addToComposite(disposable: Disposable) {
    this?.c(disposable)
}

/**
 * Success values go to consumer through CheckingConsumer, and errors are logged instead of
 * reaching the caller. The observer is passed to a() and then returned.
 */
fun <T : Any> r_2<T>.subscribeLogged(consumer: (T) -> Unit): ConsumerSingleObserver<T> {
    val observer = ConsumerSingleObserver<T>(
        CheckingConsumer(6, consumer),
        ErrorConsumer({ e: Throwable -> L.error(e) }, 2)
    )
    a(observer)
    return observer
}

fun <T : Any> k_2<T>.subscribeLoggedObservable(function: (T) -> Unit): LambdaObserver<T> = s(
    DispatchingConsumerC(3, function),
    MultiDispatchConsumer({ e: Throwable -> L.error(e) }, 4)
)
