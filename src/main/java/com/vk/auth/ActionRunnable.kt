package com.vk.auth

import io.reactivex.rxjava3.functions.Action

/**
 * Wraps a Kotlin lambda as an RxJava Action, as used for doFinally in validatePhone.
 */
class ActionRunnable(
    private val kind: Int,
    private val callback: () -> Unit
) : Action {
    override fun run() {
        // every kind runs the wrapped callback
        callback()
    }
}
