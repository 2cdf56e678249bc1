package com.vk.core.extensions

import com.vk.log.L
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Subscribes to the items; an error is logged instead of being thrown to the RxJava error handler. */
fun <T : Any> Observable<T>.subscribeSafe(onNext: (T) -> Unit): Disposable = subscribe(onNext) { L.error(it) }

fun CompositeDisposable.addDisposable(disposable: Disposable) = add(disposable)

/** True while the subscription is held and still running. */
fun Disposable?.isNeitherFullNorDisposed(): Boolean = this != null && !isDisposed
