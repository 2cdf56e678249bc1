/*
 * Adapts a Kotlin function to an RxJava Consumer and discards its return value.
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.functions.Consumer

class Function1Consumer2(val value: (Any?) -> Any?) : Consumer<Any?> {

    override fun accept(it: Any?) {
        value(it)
    }

}
