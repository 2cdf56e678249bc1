package com.vk.superapp.api.contract

import func.ThrowingFunction
import core.provider2.Function1

/**
 * Adapts a predicate function into a mapping function that produces a Boolean.
 */
class PredicateMapper(
    val kind: Int,
    val function: Function1<Any?, Boolean>,
) : ThrowingFunction<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Any? {
        // Both kinds call the same predicate, so kind has no effect on the result.
        return when (kind) {
            0 -> {
                val predicate = function
                predicate.d(value)
            }
            else -> {
                val predicate = function
                predicate.d(value)
            }
        }
    }
}
