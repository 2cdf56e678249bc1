package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat.ReferrerItemType
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Item ids are Int while owner and search-query ids are Long; the referrer_* fields match
 * TypeMarketTransitionToMarketItem.
 */
data class TypeMarketTransitionToItemItem(
    @JsonName("item_id")
    private val itemId: Int? = null,
    @JsonName("owner_id")
    private val ownerId: Long? = null,
    @JsonName("search_query_id")
    private val searchQueryId: Long? = null,
    @JsonName("item_idx")
    private val itemIdx: Int? = null,
    @JsonName("referrer_item_id")
    private val referrerItemId: Int? = null,
    @JsonName("referrer_owner_id")
    private val referrerOwnerId: Long? = null,
    @JsonName("referrer_item_type")
    private val referrerItemType: ReferrerItemType? = null,
)
