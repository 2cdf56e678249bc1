/*
 * Routes an Rx consumer event by type: numbered types pass the value to a function target. The
 * default case treats the target as the people restore search fragment and the value as a
 * params-updated event. It merges the new params, builds a readable summary of them, passes that
 * summary to the fragment, and can clear the results.
 */
package com.vk.auth.main

import com.vk.search.VkEventPeopleParamsUpdated
import com.vk.search.models.VkRelation
import com.vk.search.restore.VkRestoreSearchFragment
import com.vk.superapp.api.dto.common.SearchParams
import games.my.cloud.tv.R
import io.reactivex.rxjava3.functions.Consumer

// type 0..7 wrap a plain callback, any other value wraps the people search screen
class EventConsumer(@JvmField val target: Any, @JvmField val type: Int) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        // Each numbered case does the same unchecked cast, so a target that is not a one-argument
        // function fails with ClassCastException here.
        when (type) {
            0 -> {
                (target as (Any?) -> Any?)(t)
            }
            1 -> {
                (target as (Any?) -> Any?)(t)
            }
            2 -> {
                (target as (Any?) -> Any?)(t)
            }
            3 -> {
                (target as (Any?) -> Any?)(t)
            }
            4 -> {
                (target as (Any?) -> Any?)(t)
            }
            5 -> {
                (target as (Any?) -> Any?)(t)
            }
            6 -> {
                (target as (Any?) -> Any?)(t)
            }
            7 -> {
                (target as (Any?) -> Any?)(t)
            }
            else -> {
                val fragment = target as VkRestoreSearchFragment
                val event = t as VkEventPeopleParamsUpdated
                val params = fragment.searchParams
                // The fragment's own params object is changed in place, so the summary and both
                // isDefault checks below see the merged values.
                params.update(event.params)
                val context = fragment.requireContext()
                val text = if (params.isDefault()) {
                    null
                } else {
                    val builder = SearchParams.Builder()
                    params.city?.let {
                        val title = it.title
                        val stringBuilder = builder.stringBuilder
                        // The city goes straight into the builder's buffer. It is capitalized when
                        // nothing has been written yet and follows a comma otherwise.
                        if (stringBuilder.length == 0) {
                            stringBuilder.append(title.capitalize())
                        } else {
                            stringBuilder.append(", ").append(title)
                        }
                    }
                    val gender = params.gender
                    // Gender 2 is shown as male and 1 as female; any other value adds nothing.
                    if (gender == 2) {
                        builder.append(context.getString(R.string.vk_discover_search_gender_male))
                    } else if (gender == 1) {
                        builder.append(context.getString(R.string.vk_discover_search_gender_female))
                    }
                    val from = context.getString(R.string.vk_from)
                    val to = context.getString(R.string.vk_to)
                    val ageFrom = params.ageFrom
                    // Zero means an age bound is unset. For example, 18 and 25 give the from word,
                    // 18, the to word and 25, while 0 and 30 give only the to word and 30.
                    if (ageFrom != 0 && params.ageTo != 0) {
                        builder.append(from + " " + ageFrom + " " + to + " " + params.ageTo)
                    } else if (ageFrom != 0) {
                        builder.append(from + " " + ageFrom)
                    } else {
                        val ageTo = params.ageTo
                        if (ageTo != 0) {
                            builder.append(to + " " + ageTo)
                        }
                    }
                    val relationships = params.relationships
                    if (relationships != VkRelation.NONE) {
                        builder.append(relationships.getName(context, params.gender == 2))
                    }
                    builder.toString()
                }
                fragment.updateParamsText(text, params.isDefault())
                // Only events flagged for reset clear the adapter; a null pagination helper is
                // skipped.
                if (event.resetResults) {
                    fragment.adapter.clear()
                    fragment.paginationHelper?.reset(false)
                }
            }
        }
    }
}
