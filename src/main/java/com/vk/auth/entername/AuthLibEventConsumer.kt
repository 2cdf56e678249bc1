/*
 * Adapts a Kotlin lambda to an RxJava Consumer; accept simply forwards to action.
 */
package com.vk.auth.entername

class AuthLibEventConsumer(@JvmField val caseIndex: Int, @JvmField val action: (Any?) -> Unit) : io.reactivex.rxjava3.functions.Consumer<Any?> {
    override fun accept(t: Any?) = action(t)
}
