/*
 * Records a market item view: the item's id, owner id and index, the search query id, and the id,
 * owner id and type of the referrer item. Every field is optional and defaults to null. Item ids
 * are Int, while owner and query ids are Long.
 */
package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class MarketItemView(
        @SerializedName("item_id")
        private val itemId: Int? = null,

        @SerializedName("owner_id")
        private val ownerId: Long? = null,

        @SerializedName("search_query_id")
        private val searchQueryId: Long? = null,

        @SerializedName("item_idx")
        private val itemIdx: Int? = null,

        @SerializedName("referrer_item_id")
        private val referrerItemId: Int? = null,

        @SerializedName("referrer_owner_id")
        private val referrerOwnerId: Long? = null,

        @SerializedName("referrer_item_type")
        private val referrerItemType: MobileOfficialAppsMarketStat.ReferrerItemType? = null
) {
    override fun toString(): String {
        return "TypeMarketViewItemItem(itemId=$itemId, ownerId=$ownerId, searchQueryId=$searchQueryId, itemIdx=$itemIdx, referrerItemId=$referrerItemId, referrerOwnerId=$referrerOwnerId, referrerItemType=$referrerItemType)"
    }
}
