package com.vk.auth

import com.vk.superapp.api.dto.identity.WebIdentityCardData
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class MappingFunction(
    private val kind: Int,
    private val mapper: (Any?) -> Any?,
) : Function<Any?, Any?> {
    // kind selects the type the mapped value is expected to have
    override fun apply(t: Any?): Any? {
        // Any nonzero kind is treated as WebIdentityCardData. A mapper result of the wrong type
        // throws ClassCastException.
        return when (kind) {
            0 -> mapper(t) as ObservableSource<*>
            else -> mapper(t) as WebIdentityCardData
        }
    }
}
