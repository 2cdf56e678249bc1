/*
 * Feeds each item to the wrapped Function1's d. Types 5 and 6 and any other value all make the
 * same call.
 */
package com.vk.auth.passport

import core.provider2.Function1

class PassportSwitchConsumerTwo(
    val type: Int,
    val consumer: Function1<Any, Any>
) : io.reactivex.rxjava3.functions.Consumer<Any> {

    override fun accept(t: Any) {
        when (this.type) {
            5 -> consumer.d(t)
            6 -> consumer.d(t)
            else -> consumer.d(t)
        }
    }
}
