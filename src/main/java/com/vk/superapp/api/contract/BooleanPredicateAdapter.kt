/*
 * Wraps a Function1 of any types as a ThrowingFunction whose apply passes the value to the
 * function's d, with the function cast as returning Boolean.
 */
package com.vk.superapp.api.contract

import func.ThrowingFunction
import core.provider2.Function1

/**
 * Adapts a function returning a Boolean into a mapping function.
 */
class BooleanPredicateAdapter(
    val kind: Int,
    val function: Function1<*, *>,
) : ThrowingFunction<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Any? {
        // Both branches are identical, so kind does not change the result, and the erased cast
        // checks nothing at runtime.
        return when (kind) {
            0 -> {
                val typedFunction = function as Function1<Any?, Boolean>
                typedFunction.d(value)
            }
            else -> {
                val typedFunction = function as Function1<Any?, Boolean>
                typedFunction.d(value)
            }
        }
    }
}
