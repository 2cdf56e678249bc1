/*
 * Records a view of an ads carousel: an optional block reason from the market stat enum and the
 * optional owner id and id of a video. Each is null by default and written by Gson under its key.
 */
package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class MarketAdsCarouselView(
        @SerializedName("block_reason")
        private val blockReason: MobileOfficialAppsMarketStat.TypeBlockReason? = null,

        @SerializedName("video_owner_id")
        private val videoOwnerId: Long? = null,

        @SerializedName("video_id")
        private val videoId: Int? = null
) {
    override fun toString(): String {
        return "TypeMarketViewAdsCarouselItem(blockReason=$blockReason, videoOwnerId=$videoOwnerId, videoId=$videoId)"
    }
}
