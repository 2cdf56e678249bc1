/*
 * Adapts a stored lambda to ThrowingFunction: step 0 casts it to a Boolean-returning function, and
 * any other step to a general mapping. function must be a one-argument function, or the cast
 * throws.
 */
package com.vk.superapp.api.contract

import com.vk.lists.AbstractPaginatedView
import func.ThrowingFunction

class TransformingFunction(
    @JvmField val function: Any,
    @JvmField val step: Int
) : ThrowingFunction<Any?, Any?>, AbstractPaginatedView.ItemMapper {
    override fun apply(t: Any?): Any? =
        when (step) {
            0 -> {
                val function = function as (Any?) -> Boolean
                function.invoke(t)
            }
            else -> {
                val function = function as (Any?) -> Any?
                function.invoke(t)
            }
        }
}
