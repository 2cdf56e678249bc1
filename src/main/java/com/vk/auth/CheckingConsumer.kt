/*
 * Wraps a Function1 as a ThrowingConsumer. The when in accept has eleven numbered branches (0 to
 * 10) plus else, and all of them make the same call, so switchIndex never changes which function
 * runs or how often.
 */
package com.vk.auth

import func.ThrowingConsumer
import core.provider2.Function1

// Forwards every accepted value to the wrapped function.
class CheckingConsumer(
    val switchIndex: Int,
    val function: Function1<Any, Unit>
) : ThrowingConsumer<Any> {
    override fun accept(p0: Any) {
        // Indices above 10 or below 0 land in else, which behaves exactly like the numbered
        // branches.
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
            7 -> {
                function.d(p0)
            }
            8 -> {
                function.d(p0)
            }
            9 -> {
                function.d(p0)
            }
            10 -> {
                function.d(p0)
            }
            else -> {
                function.d(p0)
            }
        }
    }
}
