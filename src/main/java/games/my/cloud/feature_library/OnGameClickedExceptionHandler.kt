/*
 * Logs uncaught coroutine exceptions through Timber, so they do not reach the default
 * uncaught-exception handler.
 */
package games.my.cloud.feature_library

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import timber.log.Timber

/**
 * Keyed by CoroutineExceptionHandler, so an instance can be passed straight to launch as its
 * context.
 */
class OnGameClickedExceptionHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception)
    }

}
