/*
 * Adapts a Function1 to an RxJava Function, casting its result to ProfileProviderData for type 0
 * and to WebGroup for any other type.
 */
package com.vk.auth.passport

import com.vk.superapp.api.dto.group.WebGroup
import core.provider2.Function1

class PassportWebGroupMapper(
    val type: Int,
    val mapper: Function1<Any, Any>
) : io.reactivex.rxjava3.functions.Function<Any, Any?> {

    override fun apply(t: Any): Any? {
        return when (this.type) {
            0 -> mapper.d(t) as ProfileProviderData?
            else -> mapper.d(t) as WebGroup?
        }
    }
}
