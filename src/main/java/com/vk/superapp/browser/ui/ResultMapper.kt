/*
 * Applies the mapper and casts its output to SubscriptionResultState; any other output throws.
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.functions.Function

class ResultMapper(
    val mapper: (Any?) -> Any?
) : Function<Any?, SubscriptionResultState> {

    override fun apply(t: Any?): SubscriptionResultState = mapper(t) as SubscriptionResultState

}
