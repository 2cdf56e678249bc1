package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.functions.Function

class MaybeMapper(
    val mapper: (Any?) -> Any?
) : Function<Any?, co.j_2<*>> {

    /**
     * Any mapper output that is not a co.j_2 throws ClassCastException here.
     */
    override fun apply(t: Any?): co.j_2<*> = mapper(t) as co.j_2<*>

}
