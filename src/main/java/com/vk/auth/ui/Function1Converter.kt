/*
 * Adapts a Kotlin function to ThrowingFunction. apply returns the function's result, whatever the
 * type value is.
 */
package com.vk.auth.ui

import func.ThrowingFunction

class Function1Converter<T, R> constructor(
    private val type: Int,
    private val function: (T) -> R
) : ThrowingFunction<T, R> {

    override fun apply(value: T): R {
        return when (type) {
            0 -> function(value)
            1 -> function(value)
            2 -> function(value)
            3 -> function(value)
            else -> function(value)
        }
    }
}
