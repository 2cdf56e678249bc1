package com.vk.superapp.api.contract

import checking.CheckResult
import func.ThrowingFunction
import kotlin.jvm.internal.Lambda
import core.provider2.Function1

/**
 * Adapts a lambda into a mapping function. The kind selects the result type
 * (CheckResult, Boolean or String).
 */
class LambdaResultMapper(
    val lambda: Lambda<*>,
    val kind: Int,
) : ThrowingFunction<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Any? {
        // Kind 0 treats the result as CheckResult, 1 as Boolean, and every other value as String;
        // the casts are unchecked, so kind must match the lambda.
        return when (kind) {
            0 -> {
                val mapper = lambda as Function1<Any?, CheckResult>
                mapper.d(value)
            }
            1 -> {
                val mapper = lambda as Function1<Any?, Boolean>
                mapper.d(value)
            }
            else -> {
                val mapper = lambda as Function1<Any?, String>
                mapper.d(value)
            }
        }
    }
}
