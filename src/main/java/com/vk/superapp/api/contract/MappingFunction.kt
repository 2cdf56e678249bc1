/*
 * Wraps a lambda as a ThrowingFunction: step 0 casts its result to a nullable List, and any other
 * step returns the result unchanged.
 */
package com.vk.superapp.api.contract

import func.ThrowingFunction

class MappingFunction(
    @JvmField val step: Int,
    @JvmField val function: (Any?) -> Any?
) : ThrowingFunction<Any?, Any?> {
    override fun apply(t: Any?): Any? =
        when (step) {
            0 -> function.invoke(t) as List<*>?
            else -> function.invoke(t)
        }
}
