/*
 * Records a show-all click in a market carousel with an optional block reason enum plus the owner
 * and id of a related video.
 */
package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat
import com.google.gson.annotations.SerializedName

data class MarketCarouselClickShowAllItems (
    @SerializedName("block_reason")
    val blockReason: MobileOfficialAppsMarketStat.TypeBlockReason? = null,
    @SerializedName("video_owner_id")
    val videoOwnerId: Long? = null,
    @SerializedName("video_id")
    val videoId: Int? = null,
) {
    /**
     * The label is literal text, so renaming the class leaves it unchanged.
     */
    override fun toString(): String =
        "TypeMarketCarouselClickShowAllItems(blockReason=$blockReason, videoOwnerId=$videoOwnerId, videoId=$videoId)"
}
