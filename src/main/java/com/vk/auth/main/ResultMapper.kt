/*
 * Wraps a typed lambda as a ThrowingFunction of Any: every index branch casts the input to V and
 * returns mapper's result.
 */
package com.vk.auth.main

import func.ThrowingFunction

internal class ResultMapper<V, R : Any> constructor (private val index: Int, private val mapper: (V) -> R) :
    ThrowingFunction<Any, Any> {
    override fun apply(value: Any): Any = when(index) {
        0-> mapper(value as V)
        1-> mapper(value as V)
        else-> mapper(value as V)
    }
}
