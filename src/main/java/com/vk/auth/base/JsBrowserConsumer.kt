/*
 * Forwards every accepted value to the wrapped function. None of the kind branches from 0 to 4
 * adds any step before that call.
 */
package com.vk.auth.base

import func.ThrowingConsumer

class JsBrowserConsumer(
    val kind: Int,
    val function: Function1<Any?, Any?>,
) : ThrowingConsumer<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
            }
            4 -> {
            }
        }
        this.function.invoke(o)
    }
}
