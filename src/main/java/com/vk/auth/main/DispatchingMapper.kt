/*
 * Exposes a Kotlin function as an RxJava Function for map-style operators; every kind returns
 * function(value).
 */
package com.vk.auth.main

class DispatchingMapper(
    val kind: Int,
    val function: Function1<Any?, Any?>
) : io.reactivex.rxjava3.functions.Function<Any?, Any?> {

    override fun apply(value: Any?): Any? {
        return when (kind) {
            0 -> function(value)
            else -> function(value)
        }
    }
}
