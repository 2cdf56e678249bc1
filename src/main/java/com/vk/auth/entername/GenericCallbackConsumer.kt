/*
 * RxJava Consumer adapter whose accept runs action on each value it is given.
 */
package com.vk.auth.entername

class GenericCallbackConsumer(@JvmField val caseIndex: Int, @JvmField val action: (Any?) -> Unit) : io.reactivex.rxjava3.functions.Consumer<Any?> {
    override fun accept(t: Any?) = action(t)
}
