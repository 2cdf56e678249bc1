/*
 * Adapts a Kotlin function to an RxJava Function and casts the result by type: 0 to Observable, 1
 * to Boolean, 2 left unchanged, and any other value to ConsentResult. Null passes each cast, while
 * a mismatched non-null result throws ClassCastException.
 */
package com.vk.auth.verification.email

import com.vk.auth.ui.consent.ConsentResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class FunctionMapper(private val type: Int, private val function: (Any?) -> Any?) : Function<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        when (type) {
            0 -> {
                return function.invoke(t) as Observable<*>?
            }

            1 -> {
                return function.invoke(t) as Boolean?
            }

            2 -> {
                return function.invoke(t)
            }

            else -> {
                return function.invoke(t) as ConsentResult?
            }
        }
    }
}
