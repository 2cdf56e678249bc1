/*
 * Records a move to an owner's item by the referrer item's id, owner id and type. These match the
 * referrer fields of MarketItemView in key and type, and all three default to null.
 */
package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class MarketOwnerItemTransition(
        @SerializedName("referrer_item_id")
        private val referrerItemId: Int? = null,

        @SerializedName("referrer_owner_id")
        private val referrerOwnerId: Long? = null,

        @SerializedName("referrer_item_type")
        private val referrerItemType: MobileOfficialAppsMarketStat.ReferrerItemType? = null
) {
    override fun toString(): String {
        return "TypeMarketTransitionToOwnerItem(referrerItemId=$referrerItemId, referrerOwnerId=$referrerOwnerId, referrerItemType=$referrerItemType)"
    }
}
