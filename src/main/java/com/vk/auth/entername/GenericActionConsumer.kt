/*
 * Lets a plain lambda be subscribed as an RxJava Consumer of any value.
 */
package com.vk.auth.entername

class GenericActionConsumer(@JvmField val caseIndex: Int, @JvmField val action: (Any?) -> Unit) : io.reactivex.rxjava3.functions.Consumer<Any?> {
    override fun accept(t: Any?) = action(t)
}
