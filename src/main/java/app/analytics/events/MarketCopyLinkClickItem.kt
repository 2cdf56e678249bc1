/*
 * Records a copy-link click, identifying the referring item by an optional id, owner id and enum
 * item type.
 */
package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat
import com.google.gson.annotations.SerializedName

data class MarketCopyLinkClickItem (
    @SerializedName("referrer_item_id")
    val referrerItemId: Int? = null,
    @SerializedName("referrer_owner_id")
    val referrerOwnerId: Long? = null,
    @SerializedName("referrer_item_type")
    val referrerItemType: MobileOfficialAppsMarketStat.ReferrerItemType? = null,
) {
    /**
     * Builds the text from two literals joined by +, giving one line with all three fields.
     */
    override fun toString(): String =
        "TypeMarketCopyLinkClickItem(referrerItemId=$referrerItemId, referrerOwnerId=$referrerOwnerId" +
            ", referrerItemType=$referrerItemType)"
}
