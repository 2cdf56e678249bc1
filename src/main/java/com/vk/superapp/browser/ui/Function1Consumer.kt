/*
 * Wraps a Kotlin function as a ThrowingConsumer. Both branches of kind call the same action with
 * the given value.
 */
package com.vk.superapp.browser.ui

import func.ThrowingConsumer

class Function1Consumer(val kind: Int, val action: (Any?) -> Unit) : ThrowingConsumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                action.invoke(t)
            }
            else -> {
                action.invoke(t)
            }
        }
    }

}
