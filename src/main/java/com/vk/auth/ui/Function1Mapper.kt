/*
 * Wraps one function as both a ThrowingFunction and a ThrowingPredicate. apply returns the result
 * for any type.
 */
package com.vk.auth.ui

import func.ThrowingFunction
import func.ThrowingPredicate

class Function1Mapper<T>(
    private val type: Int,
    private val function: (T) -> Any?
) : ThrowingPredicate<T>, ThrowingFunction<T, Any?> {

    override fun apply(value: T): Any? {
        return when (type) {
            1 -> function(value)
            2 -> function(value)
            else -> function(value)
        }
    }

    /**
     * The function must return a Boolean here, because a null or non-Boolean result makes the cast
     * throw.
     */
    override fun test(value: T): Boolean {
        return function(value) as Boolean
    }
}
