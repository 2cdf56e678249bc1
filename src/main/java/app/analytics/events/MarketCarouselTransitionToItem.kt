/*
 * Records a transition from a market carousel to an item, with an optional block reason, video
 * owner id and video id.
 */
package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat
import com.google.gson.annotations.SerializedName

/**
 * Being a data class, equality and hashCode compare all three properties, so two transitions with
 * the same values are equal.
 */
data class MarketCarouselTransitionToItem (
    @SerializedName("block_reason")
    val blockReason: MobileOfficialAppsMarketStat.TypeBlockReason? = null,
    @SerializedName("video_owner_id")
    val videoOwnerId: Long? = null,
    @SerializedName("video_id")
    val videoId: Int? = null,
) {
    override fun toString(): String =
        "TypeMarketCarouselTransitionToItem(blockReason=$blockReason, videoOwnerId=$videoOwnerId, videoId=$videoId)"
}
