/*
 * Same adapter shape as Function1Consumer: each accepted value goes to the function, and its
 * return value is ignored.
 */
package com.vk.superapp.browser.internal.bridges.js

import func.ThrowingConsumer

class Function1Subscriber(
    val function: (Any?) -> Any?
) : ThrowingConsumer<Any?> {
    override fun accept(data: Any?) {
        function.invoke(data)
    }
}
