/*
 * Passes each value to the action and ignores what it returns; the call is the same for every
 * kind.
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.functions.Consumer

class SwitchingFunction1Consumer(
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
