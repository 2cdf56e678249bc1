/*
 * Adapts a callback to an RxJava Consumer. Every kind value, including any outside 0 to 4, makes
 * the same call, and the callback's return value is discarded.
 */
package com.vk.superapp.browser.internal.bridges.js

import io.reactivex.rxjava3.functions.Consumer

/**
 * Forwards each received value to [callback].
 */
internal class PayResultConsumer(
    private val kind: Int,
    private val callback: (Any?) -> Any?
) : Consumer<Any?> {
    override fun accept(arg: Any?) {
        when (kind) {
            0 -> callback.invoke(arg)
            1 -> callback.invoke(arg)
            2 -> callback.invoke(arg)
            3 -> callback.invoke(arg)
            4 -> callback.invoke(arg)
            else -> callback.invoke(arg)
        }
    }
}
