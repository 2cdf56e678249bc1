/*
 * Adapts a Function1 to an RxJava Function whose result is cast according to type: 0 to co.v_2, 1
 * and 2 to Boolean, 3 to Map, and any other value to Pair.
 */
package com.vk.auth.passport

import core.provider2.Function1

class PassportSwitchFunctionMapper(
    val type: Int,
    val mapper: Function1<Any, Any>
) : io.reactivex.rxjava3.functions.Function<Any, Any?> {

    override fun apply(t: Any): Any? {
        return when (this.type) {
            0 -> mapper.d(t) as co.v_2<*>?
            1 -> mapper.d(t) as Boolean?
            2 -> mapper.d(t) as Boolean?
            3 -> mapper.d(t) as Map<*, *>?
            else -> mapper.d(t) as Pair<*, *>?
        }
    }
}
