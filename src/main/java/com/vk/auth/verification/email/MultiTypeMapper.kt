/*
 * Wraps one value that is used in two ways. As p_2.c_2, a passes its list to the value cast to
 * u_2. As an RxJava Function, apply invokes the value as a function and casts the result by type.
 */
package com.vk.auth.verification.email

import com.my.tracker.obfuscated.p_2
import com.my.tracker.obfuscated.u_2
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class MultiTypeMapper(private val value: Any?, private val type: Int) : Function<Any?, Any?>, p_2.c_2 {

    override fun a(consumers: MutableList<*>?) {
        (value as u_2).b(consumers)
    }

    override fun apply(t: Any?): Any? {
        when(type) {
            0 -> {
                return (value as ((Any?) -> Any?)).invoke(t) as Observable<*>?
            }

            1 -> {
                return (value as ((Any?) -> Any?)).invoke(t) as InitPasswordCheckResponse?
            }

            else -> {
                return (value as ((Any?) -> Any?)).invoke(t) as Boolean?
            }
        }
    }
}
