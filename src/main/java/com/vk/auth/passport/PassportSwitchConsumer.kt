/*
 * Passes each item to the wrapped Function1's d. Every type code, listed or not, leads to that
 * same call.
 */
package com.vk.auth.passport

import core.provider2.Function1

class PassportSwitchConsumer(
    val type: Int,
    val consumer: Function1<Any, Any>
) : io.reactivex.rxjava3.functions.Consumer<Any> {

    override fun accept(t: Any) {
        when (this.type) {
            0 -> consumer.d(t)
            1 -> consumer.d(t)
            2 -> consumer.d(t)
            4 -> consumer.d(t)
            5 -> consumer.d(t)
            else -> consumer.d(t)
        }
    }
}
