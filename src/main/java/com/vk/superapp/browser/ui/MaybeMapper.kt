package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

class MaybeMapper(
    val mapper: (Any?) -> Any?
) : Function<Any?, MaybeSource<*>> {

    /**
     * Any mapper output that is not a MaybeSource throws ClassCastException here.
     */
    override fun apply(t: Any?): MaybeSource<*> = mapper(t) as MaybeSource<*>

}
