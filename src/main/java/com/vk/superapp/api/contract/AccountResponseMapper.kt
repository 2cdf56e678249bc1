/*
 * Adapts a Function1 into a ThrowingFunction. apply passes its value to the function's d, and kind
 * only picks the generic cast applied to the function: 0 for AccountCheckPasswordResponse, 1 for
 * Boolean, any other value for GoodsOrdersOrderItemDto.
 */
package com.vk.superapp.api.contract

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import func.ThrowingFunction
import core.provider2.Function1

/**
 * Adapts a unary function into a mapping function. The kind selects the result type
 * (AccountCheckPasswordResponse, Boolean or GoodsOrdersOrderItemDto).
 */
class AccountResponseMapper(
    val kind: Int,
    val function: Function1<Any?, Any?>,
) : ThrowingFunction<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Any? {
        // These casts are unchecked and erased at runtime, so no type check happens here and the
        // value returned is whatever d returns.
        return when (kind) {
            0 -> {
                val mapper = function as Function1<Any?, AccountCheckPasswordResponse>
                mapper.d(value)
            }
            1 -> {
                val mapper = function as Function1<Any?, Boolean>
                mapper.d(value)
            }
            else -> {
                val mapper = function as Function1<Any?, GoodsOrdersOrderItemDto>
                mapper.d(value)
            }
        }
    }
}
