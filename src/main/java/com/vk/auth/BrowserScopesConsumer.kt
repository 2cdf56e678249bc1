/*
 * Wraps a Function1 as a ThrowingConsumer. switchIndex is fixed at construction, yet every branch
 * of accept, else included, makes the same call, so any index, even a negative one, gives the same
 * result.
 */
package com.vk.auth

import func.ThrowingConsumer
import core.provider2.Function1

// Forwards every accepted value to the wrapped function.
class BrowserScopesConsumer(
    val switchIndex: Int,
    val function: Function1<Any, Unit>
) : ThrowingConsumer<Any> {
    override fun accept(p0: Any) {
        // Each value reaches the function once, and whatever it throws passes straight to the
        // caller.
        when (switchIndex) {
            0 -> {
                function.d(p0)
            }
            1 -> {
                function.d(p0)
            }
            2 -> {
                function.d(p0)
            }
            3 -> {
                function.d(p0)
            }
            4 -> {
                function.d(p0)
            }
            5 -> {
                function.d(p0)
            }
            6 -> {
                function.d(p0)
            }
            else -> {
                function.d(p0)
            }
        }
    }
}
