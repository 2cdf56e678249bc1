/*
 * Schedules lambdas on Handlers; the main-looper Handler is built on first use.
 */
package com.vk.superapp.core.utils

import android.os.Handler
import android.os.Looper

object ThreadUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * When called on the main thread, runs the lambda at once and synchronously, whatever looper
     * uiHandler uses. On any other thread, posts it to uiHandler.
     */
    fun runOnHandler(uiHandler: Handler, runnable: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable()
        } else {
            uiHandler.postDelayed(runnable, 0L)
        }
    }

    fun runOnMainThread(runnable: () -> Unit) {
        runOnHandler(mainHandler, runnable)
    }

    fun postDelayedOn(runnable: () -> Unit, timeoutMillis: Long, uiHandler: Handler) {
        // Always posts, even on the main thread; a delay of zero or less becomes a plain post.
        if (timeoutMillis > 0) {
            uiHandler.postDelayed(runnable, timeoutMillis)
        } else {
            uiHandler.post {
                runnable()
            }
        }
    }

    fun postDelayedOnMain(runnable: () -> Unit, timeoutMillis: Long) {
        postDelayedOn(runnable, timeoutMillis, mainHandler)
    }
}
