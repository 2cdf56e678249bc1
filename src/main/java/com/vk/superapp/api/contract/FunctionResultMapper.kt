package com.vk.superapp.api.contract

import func.ThrowingFunction
import settings.SettingsResult
import core.provider2.Function1

/**
 * Adapts a function into a mapping function. The kind selects the result type
 * (Boolean or SettingsResult).
 */
class FunctionResultMapper(
    val kind: Int,
    val function: Function1<*, *>,
) : ThrowingFunction<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val typedFunction = function as Function1<Any?, Boolean>
                typedFunction.d(value)
            }
            else -> {
                val typedFunction = function as Function1<Any?, Any?>
                // Only this branch casts the result itself, so a value that is not a
                // SettingsResult throws ClassCastException right here.
                typedFunction.d(value) as SettingsResult
            }
        }
    }
}
