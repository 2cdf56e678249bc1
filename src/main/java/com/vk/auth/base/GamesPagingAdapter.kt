package com.vk.auth.base

import app.errors.ErrorHandler
import io.reactivex.rxjava3.observers.DisposableObserver

/**
 * An observer of a stream whose errors are turned into common API errors: subscribeWithHandler
 * sets [errorHandler] before it subscribes.
 */
abstract class GamesPagingAdapter<T> : DisposableObserver<T>() {
    var errorHandler: ((Throwable) -> ErrorHandler)? = null
}
