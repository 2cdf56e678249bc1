package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat.TypeBlockReason
import com.google.gson.annotations.SerializedName as JsonName

/**
 * videoOwnerId is Long but videoId is Int; all three fields are optional.
 */
data class TypeMarketCarouselAddItemToBookmarks(
    @JsonName("block_reason")
    private val blockReason: TypeBlockReason? = null,
    @JsonName("video_owner_id")
    private val videoOwnerId: Long? = null,
    @JsonName("video_id")
    private val videoId: Int? = null,
)
