/*
 * Adapts a Function1 to an RxJava Function, casting its result to a nullable ProfileProviderData.
 */
package com.vk.auth.passport

import core.provider2.Function1

class PassportResultMapper(
    val mapper: Function1<Any, Any>
) : io.reactivex.rxjava3.functions.Function<Any, Any?> {

    override fun apply(t: Any): Any? = mapper.d(t) as ProfileProviderData?
}
