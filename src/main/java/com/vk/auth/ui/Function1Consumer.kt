/*
 * Adapts a Kotlin function to ThrowingConsumer. accept passes the value to the function, and every
 * type value takes the same path.
 */
package com.vk.auth.ui

import func.ThrowingConsumer

class Function1Consumer<T> constructor(
    private val type: Int,
    private val function: (T) -> Unit
) : ThrowingConsumer<T> {

    override fun accept(value: T) {
        when (type) {
            0 -> function(value)
            1 -> function(value)
            2 -> function(value)
            3 -> function(value)
            4 -> function(value)
            5 -> function(value)
            else -> function(value)
        }
    }
}
