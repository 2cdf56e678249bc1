/*
 * Adapts a Function1 to an RxJava Function, casting its result to a nullable co.v_2.
 */
package com.vk.auth.passport

import core.provider2.Function1

class PassportInfoMapper(
    val mapper: Function1<Any, Any>
) : io.reactivex.rxjava3.functions.Function<Any, Any?> {

    override fun apply(t: Any): Any? = mapper.d(t) as co.v_2<*>?
}
