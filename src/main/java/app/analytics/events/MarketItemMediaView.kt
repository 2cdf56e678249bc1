/*
 * Wraps one optional media type value for an item media view, written by Gson under "media".
 */
package app.analytics.events

import com.vk.stat.scheme.CommonMarketStat
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class MarketItemMediaView(
        @SerializedName("media")
        private val media: CommonMarketStat.TypeMedia? = null
) {
    override fun toString(): String {
        return "TypeMarketViewItemMediaItem(media=$media)"
    }
}
