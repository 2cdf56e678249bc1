package io.reactivex.rxjava3.internal.operators.completable

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver

/** The completable of a callable, under the short name the session stat builds it by. */
typealias b_2 = CompletableFromCallable

/** Subscribes [observer] (the short name of Completable.subscribe). */
fun Completable.g(observer: CompletableObserver) = subscribe(observer)
