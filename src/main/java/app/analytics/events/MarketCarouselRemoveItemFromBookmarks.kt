/*
 * Records removing a carousel item from bookmarks; its three optional fields match the show-all
 * and transition events field for field.
 */
package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat
import com.google.gson.annotations.SerializedName

data class MarketCarouselRemoveItemFromBookmarks (
    @SerializedName("block_reason")
    val blockReason: MobileOfficialAppsMarketStat.TypeBlockReason? = null,
    @SerializedName("video_owner_id")
    val videoOwnerId: Long? = null,
    @SerializedName("video_id")
    val videoId: Int? = null,
) {
    /**
     * Lists the fields in constructor order after a literal label.
     */
    override fun toString(): String =
        "TypeMarketCarouselRemoveItemFromBookmarks(blockReason=$blockReason, videoOwnerId=$videoOwnerId, videoId=$videoId)"
}
