package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat.ReferrerItemType
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Referrer ids keep mixed widths: the item id is Int, the owner id Long.
 */
data class TypeMarketTransitionToMarketItem(
    @JsonName("referrer_item_id")
    private val referrerItemId: Int? = null,
    @JsonName("referrer_owner_id")
    private val referrerOwnerId: Long? = null,
    @JsonName("referrer_item_type")
    private val referrerItemType: ReferrerItemType? = null,
)
