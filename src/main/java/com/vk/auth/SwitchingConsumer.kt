/*
 * Adapts a Kotlin function that takes a nullable argument to ThrowingConsumer. accept passes each
 * value, null included, to the wrapped function, and every kind, listed or not, takes that same
 * path.
 */
package com.vk.auth

import func.ThrowingConsumer

internal class SwitchingConsumer<T>(private val kind: Int, private val consumer: (T?) -> Unit): ThrowingConsumer<T> {

    override fun accept(value: T?) {
        when (kind) {
            0 -> consumer(value)
            1 -> consumer(value)
            2 -> consumer(value)
            3 -> consumer(value)
            4 -> consumer(value)
            5 -> consumer(value)
            6 -> consumer(value)
            7 -> consumer(value)
            8 -> consumer(value)
            9 -> consumer(value)
            else -> consumer(value)
        }
    }
}
