/*
 * Wraps a Kotlin function as a ThrowingFunction whose result is cast to GoodsOrderSlot.
 */
package com.vk.superapp.browser.ui

import func.ThrowingFunction

class Function1ApplyAdapter(val function: (Any?) -> Any?) : ThrowingFunction<Any?, GoodsOrderSlot> {
    override fun apply(t: Any?): GoodsOrderSlot {
        // A result of another type fails this cast and throws, and so does a null result.
        return function.invoke(t) as GoodsOrderSlot
    }

}
