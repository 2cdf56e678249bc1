/*
 * Wraps a Function1 as a ThrowingFunction whose apply passes the value to the function's d. Kind 0
 * casts the function as returning ProfileResponse, and any other kind as returning Boolean.
 */
package com.vk.superapp.api.contract

import func.ThrowingFunction
import profile.ProfileResponse
import core.provider2.Function1

/**
 * Mapping function that casts the function's result to ProfileResponse or Boolean.
 */
class ResponseCastMapper(
    val kind: Int,
    val function: Function1<Any?, Any?>,
) : ThrowingFunction<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Any? {
        // Both casts are unchecked and erased at runtime, so kind does not alter the value
        // returned.
        return when (kind) {
            0 -> {
                val mapper = function as Function1<Any?, ProfileResponse>
                mapper.d(value)
            }
            else -> {
                val mapper = function as Function1<Any?, Boolean>
                mapper.d(value)
            }
        }
    }
}
