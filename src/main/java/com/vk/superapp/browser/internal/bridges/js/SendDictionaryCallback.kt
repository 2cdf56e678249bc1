package com.vk.superapp.browser.internal.bridges.js

import io.reactivex.rxjava3.functions.Consumer as e_2

/**
 * Forwards each received value to [callback].
 */
internal class SendDictionaryCallback(
    private val kind: Int,
    private val callback: (Any?) -> Any?
) : e_2<Any?> {
    override fun accept(arg: Any?) {
        // All kinds behave alike, with arg reaching callback as is and its return value ignored.
        when (kind) {
            0 -> callback.invoke(arg)
            1 -> callback.invoke(arg)
            2 -> callback.invoke(arg)
            3 -> callback.invoke(arg)
            else -> callback.invoke(arg)
        }
    }
}
