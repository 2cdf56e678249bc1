/*
 * Hands each accepted value to the wrapped function for any kind, including kinds outside 0 to 3.
 */
package com.vk.auth.base

import func.ThrowingConsumer

class ResultConsumer(
    val kind: Int,
    val function: Function1<Any?, Any?>,
) : ThrowingConsumer<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            0, 1, 2, 3 -> {
            }
        }
        this.function.invoke(o)
    }
}
