/*
 * Calls the action with each value and discards the return; any kind leads to the same call.
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.functions.Consumer

class SwitchingFunction1ConsumerC(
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
