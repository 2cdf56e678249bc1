/*
 * Adapts a Kotlin function to ThrowingFunction. When kind is 0 the result must be a
 * SendDictionaryCallback; otherwise it passes through unchecked.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.js.SendDictionaryCallback
import func.ThrowingFunction

class Function1ResultMapper(val kind: Int, val function:(Any?) -> Any?) : ThrowingFunction<Any?, Any?>{
    override fun apply(t: Any?): Any? {
        return when(kind) {
            // With kind 0, a result of another type throws ClassCastException.
            0 -> function(t) as SendDictionaryCallback
            else -> function(t)
        }
    }

}
