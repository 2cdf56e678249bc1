package com.vk.search.models

import android.content.Context
import games.my.cloud.tv.R

/** Relationship status as the users search method codes it (0 = any). */
enum class VkRelation(@JvmField val id: Int, private val title: Int) {
    NONE(0, R.string.vk_relation_none),
    SINGLE(1, R.string.vk_relation_single),
    IN_RELATIONSHIP(2, R.string.vk_relation_in_relationship),
    ENGAGED(3, R.string.vk_relation_engaged),
    MARRIED(4, R.string.vk_relation_married),
    COMPLICATED(5, R.string.vk_relation_complicated),
    ACTIVELY_SEARCHING(6, R.string.vk_relation_actively_searching),
    IN_LOVE(7, R.string.vk_relation_in_love),
    IN_CIVIL_UNION(8, R.string.vk_relation_in_civil_union);

    fun getValue(): Int = id

    /** The spinner text; the long form of "any" names the filter itself. */
    fun getTitle(context: Context, shortNames: Boolean): String =
        if (this == NONE && !shortNames) context.getString(R.string.vk_relation_not_selected) else context.getString(title)

    /** The summary text of the filter bar. */
    fun getName(context: Context, male: Boolean): String = context.getString(title)
}
