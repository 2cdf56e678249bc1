/*
 * Hands each received value to the action and drops its result; kind does not change the call.
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.functions.Consumer

class SwitchingFunction1ConsumerB(
    val kind: Int,
    val action: (Any?) -> Any?
) : Consumer<Any?> {
    override fun accept(it: Any?) {
        when (kind) {
            0 -> action(it)
            else -> action(it)
        }
    }
}
