/*
 * Wraps a typed lambda as a ThrowingConsumer of Any, so untyped values can be fed to it.
 */
package com.vk.auth.main

import func.ThrowingConsumer

internal class ActionConsumer<T> constructor (private val index: Int, private val action: (T) -> Unit) :
    ThrowingConsumer<Any> {
    /**
     * Every index branch does the same thing: the cast to T is unchecked because of erasure, so a
     * value of the wrong type fails inside action, not here.
     */
    override fun accept(value: Any) = when(index) {
        0-> action(value as T)
        1-> action(value as T)
        2-> action(value as T)
        3-> action(value as T)
        5-> action(value as T)
        6-> action(value as T)
        else-> action(value as T)
    }
}
