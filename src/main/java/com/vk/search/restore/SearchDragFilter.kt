package com.vk.search.restore

import com.vk.search.SearchListDragEvent
import io.reactivex.rxjava3.functions.Predicate

/** Lets through the event bus's list-drag events only. */
class SearchDragFilter(val kind: Int) : Predicate<Any> {
    override fun test(event: Any): Boolean = event is SearchListDragEvent
}
