/*
 * Records only the referrer behind a move to a market item: its id, owner and type, each optional.
 */
package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat.ReferrerItemType
import com.google.gson.annotations.SerializedName

data class TypeMarketTransitionToMarketItem(
    @SerializedName("referrer_item_id")
    private val referrerItemId: Int? = null,
    @SerializedName("referrer_owner_id")
    private val referrerOwnerId: Long? = null,
    @SerializedName("referrer_item_type")
    private val referrerItemType: ReferrerItemType? = null,
)
