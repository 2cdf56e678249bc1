/*
 * Records a marketplace remove-from-bookmarks click: an optional block id and item index, plus the
 * referring item's id, owner id and type.
 */
package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so an instance can be built with no arguments or with only the
 * named values that are known.
 */
data class MarketplaceRemoveFromBookmarksClick (
    @SerializedName("block_id")
    val blockId: String? = null,
    @SerializedName("item_idx")
    val itemIdx: Int? = null,
    @SerializedName("referrer_item_id")
    val referrerItemId: Int? = null,
    @SerializedName("referrer_owner_id")
    val referrerOwnerId: Long? = null,
    @SerializedName("referrer_item_type")
    val referrerItemType: MobileOfficialAppsMarketStat.ReferrerItemType? = null,
) {
    override fun toString(): String =
        "TypeMarketplaceRemoveFromBookmarksClick(blockId=$blockId, itemIdx=$itemIdx, referrerItemId=$referrerItemId" +
            ", referrerOwnerId=$referrerOwnerId, referrerItemType=$referrerItemType)"
}
