/*
 * Holds the ad campaign and traffic source for a move to bookmarks, both optional.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class TypeMarketTransitionToBookmarks(
    @SerializedName("ad_campaign")
    private val adCampaign: AdCampaign? = null,
    @SerializedName("traffic_source")
    private val trafficSource: String? = null,
)
