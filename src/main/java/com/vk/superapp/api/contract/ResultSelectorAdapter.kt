package com.vk.superapp.api.contract

import app.reflect.overrides.MaybeResult
import func.ThrowingFunction
import core.provider2.Function1

/**
 * Adapts a result-selector function into a mapping function. The kind selects the
 * result type (MaybeResult or Boolean).
 */
class ResultSelectorAdapter(
    val kind: Int,
    val function: Function1<*, *>,
) : ThrowingFunction<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Any? {
        // Kind 0 treats the result as MaybeResult; every other kind, not only 1, treats it as
        // Boolean.
        return when (kind) {
            0 -> {
                val selector = function as Function1<Any?, MaybeResult>
                selector.d(value)
            }
            else -> {
                val selector = function as Function1<Any?, Boolean>
                selector.d(value)
            }
        }
    }
}
