/*
 * Item that serves as both a navigation item and a screen-info item, holding a sections list and
 * section indices.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * The two nullable indices have no defaults, so callers must pass null explicitly.
 */
data class TypeMiniAppCatalogItem(
    @SerializedName("sections")
    val sections: List<Any>,

    @SerializedName("section_index")
    val sectionIndex: Int,

    @SerializedName("section_inner_index")
    val sectionInnerIndex: Int?,

    @SerializedName("last_viewed_section_index")
    val lastViewedSectionIndex: Int?
) : SchemeStat.TypeNavgo.Item,
    SchemeStat.NavigationScreenInfoItem.Item
