package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Data-class equality covers all seven fields, so two views that differ only in itemIdx are
 * unequal. Every field defaults to null.
 */
@Suppress("unused")
data class MarketItemView(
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
        private val referrerItemType: MobileOfficialAppsMarketStat.ReferrerItemType? = null
) {
    /**
     * Prints the label TypeMarketViewItemItem.
     */
    override fun toString(): String {
        return "TypeMarketViewItemItem(itemId=$itemId, ownerId=$ownerId, searchQueryId=$searchQueryId, itemIdx=$itemIdx, referrerItemId=$referrerItemId, referrerOwnerId=$referrerOwnerId, referrerItemType=$referrerItemType)"
    }
}
