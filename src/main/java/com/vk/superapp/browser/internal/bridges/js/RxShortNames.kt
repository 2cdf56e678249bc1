package com.vk.superapp.browser.internal.bridges.js

import func.ThrowingRunnable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

/*
 * The Observable calls that the bridge's handlers name under their R8 short names.
 */

/** Runs [action] once the stream ends, errs or is disposed (Observable.doFinally). */
internal fun <T : Any> Observable<T>.i(action: ThrowingRunnable): Observable<T> = doFinally { action.run() }

/** Subscribes with the value and error callbacks (Observable.subscribe). */
internal fun <T : Any> Observable<T>.s(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribe(onNext, onError)

/** Maps each value to a stream and merges what they give (Observable.flatMap). */
internal fun <T : Any, R : Any> Observable<T>.n(mapper: (T) -> ObservableSource<out R>): Observable<R> = flatMap { mapper(it) }

/** Delivers the values on [scheduler] (Observable.observeOn). */
internal fun <T : Any> Observable<T>.q(scheduler: Scheduler): Observable<T> = observeOn(scheduler)
