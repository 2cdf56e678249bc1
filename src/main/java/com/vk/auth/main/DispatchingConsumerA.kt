/*
 * Wraps a Kotlin function as an RxJava Consumer so it can be handed to subscribe or doOnNext,
 * discarding the function's result.
 */
package com.vk.auth.main

class DispatchingConsumerA(
    val kind: Int,
    val function: Function1<Any?, Any?>
) : io.reactivex.rxjava3.functions.Consumer<Any?> {

    override fun accept(value: Any?) {
        // Every branch, including else, makes the same call, so any kind value behaves alike.
        when (kind) {
            0 -> function(value)
            1 -> function(value)
            2 -> function(value)
            3 -> function(value)
            4 -> function(value)
            5 -> function(value)
            6 -> function(value)
            7 -> function(value)
            else -> function(value)
        }
    }
}
