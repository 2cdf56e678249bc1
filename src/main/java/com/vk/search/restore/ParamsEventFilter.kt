package com.vk.search.restore

import com.vk.search.VkEventPeopleParamsUpdated
import io.reactivex.rxjava3.functions.Predicate

/** Lets through the event bus's people-filter updates only. */
class ParamsEventFilter(val kind: Int) : Predicate<Any> {
    override fun test(event: Any): Boolean = event is VkEventPeopleParamsUpdated
}
