package com.vk.auth

import app.reflect.overrides.StreamSource
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import func.ThrowingFunction
import core.provider2.Function1

// switchIndex selects which result type the wrapped function is expected to return.
class DispatchMapper(val switchIndex: Int, val function: Function1<Any, Any>) : ThrowingFunction<Any, Any> {

    /**
     * The cast only checks the result type; the value is returned as is, and a mismatch throws
     * ClassCastException.
     */
    override fun apply(obj: Any): Any {
        return when (switchIndex) {
            0 -> function.d(obj) as StreamSource<*>
            else -> function.d(obj) as WebIdentityAddress
        }
    }
}
