package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Same fields and JSON names as TypeMarketTransitionToAds; all optional.
 */
data class TypeMarketTransitionToBookmarks(
    @JsonName("ad_campaign")
    private val adCampaign: AdCampaign? = null,
    @JsonName("traffic_source")
    private val trafficSource: String? = null,
)
