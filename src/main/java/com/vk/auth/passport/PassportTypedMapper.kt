/*
 * Adapts a Function1 to an RxJava Function, casting its result according to type: 0 to co.v_2, 1
 * and 2 to Boolean, and any other value to co.n_2.
 */
package com.vk.auth.passport

import core.provider2.Function1

class PassportTypedMapper(
    val type: Int,
    val mapper: Function1<Any, Any>
) : io.reactivex.rxjava3.functions.Function<Any, Any?> {

    override fun apply(t: Any): Any? {
        return when (this.type) {
            0 -> mapper.d(t) as co.v_2<*>?
            1 -> mapper.d(t) as Boolean?
            2 -> mapper.d(t) as Boolean?
            else -> mapper.d(t) as co.n_2<*>?
        }
    }
}
