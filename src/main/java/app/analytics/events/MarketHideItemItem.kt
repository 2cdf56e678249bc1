/*
 * Records hiding a market item with its optional index, track code and block reason enum.
 */
package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat
import com.google.gson.annotations.SerializedName

data class MarketHideItemItem (
    @SerializedName("item_idx")
    val itemIdx: Int? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
    @SerializedName("block_reason")
    val blockReason: MobileOfficialAppsMarketStat.TypeBlockReason? = null,
) {
    override fun toString(): String =
        "TypeMarketHideItemItem(itemIdx=$itemIdx, trackCode=$trackCode, blockReason=$blockReason)"
}
