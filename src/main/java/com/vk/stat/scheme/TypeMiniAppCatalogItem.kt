package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Used as both navigation and screen-info item. The two optional indexes are nullable but have no
 * defaults.
 */
data class TypeMiniAppCatalogItem(
    @JsonName("sections")
    val sections: List<Any>,

    @JsonName("section_index")
    val sectionIndex: Int,

    @JsonName("section_inner_index")
    val sectionInnerIndex: Int?,

    @JsonName("last_viewed_section_index")
    val lastViewedSectionIndex: Int?
) : SchemeStat.TypeNavgo.Item,
    SchemeStat.NavigationScreenInfoItem.Item
