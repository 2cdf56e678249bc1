/*
 * Wraps a Function1 as a ThrowingConsumer. The when in accept has branches 0 to 6 plus else, and
 * all of them make one identical call, so switchIndex never changes the outcome.
 */
package com.vk.auth

import func.ThrowingConsumer
import core.provider2.Function1

// Forwards every accepted value to the wrapped function.
class BrowserScopesConsumerAlt(
    val switchIndex: Int,
    val function: Function1<Any, Unit>
) : ThrowingConsumer<Any> {
    override fun accept(p0: Any) {
        // Any index outside 0 to 6 lands in else, which behaves like the numbered branches, and
        // exceptions from the function reach the caller unchanged.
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
