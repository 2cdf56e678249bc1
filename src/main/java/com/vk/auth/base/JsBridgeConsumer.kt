/*
 * Passes each accepted value straight to the wrapped function. The kind does not change what
 * happens.
 */
package com.vk.auth.base

import func.ThrowingConsumer

class JsBridgeConsumer(
    val kind: Int,
    val function: Function1<Any?, Any?>,
) : ThrowingConsumer<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            0, 1 -> {
            }
            2 -> {
            }
            3 -> {
            }
        }
        this.function.invoke(o)
    }
}
