/*
 * Gson payload with an optional block reason enum and a video's owner and id.
 */
package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat.TypeBlockReason
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so an empty instance is allowed.
 */
data class TypeMarketCarouselAddItemToBookmarks(
    @SerializedName("block_reason")
    private val blockReason: TypeBlockReason? = null,
    @SerializedName("video_owner_id")
    private val videoOwnerId: Long? = null,
    @SerializedName("video_id")
    private val videoId: Int? = null,
)
