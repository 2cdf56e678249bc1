/*
 * Wraps a Function1 as a ThrowingFunction whose apply calls it once and casts the result to a type
 * picked by switchIndex, so a result of another type ends in ClassCastException.
 */
package com.vk.auth

import app.reflect.overrides.StreamSource
import com.vk.superapp.api.dto.identity.WebIdentityPhone
import func.ThrowingFunction
import core.provider2.Function1

// switchIndex selects which result type the wrapped function is expected to return.
class DispatchMapperAlt(val switchIndex: Int, val function: Function1<Any, Any>) : ThrowingFunction<Any, Any> {

    override fun apply(obj: Any): Any {
        return when (switchIndex) {
            0 -> function.d(obj) as StreamSource<*>
            1 -> {
                function.d(obj) as String
            }
            2 -> function.d(obj) as WebIdentityPhone
            else -> {
                // Any index other than 1 or 2 casts to StreamSource, as index 0 does.
                function.d(obj) as StreamSource<*>
            }
        }
    }
}
