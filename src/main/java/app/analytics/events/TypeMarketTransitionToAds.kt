package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is optional and defaults to null; TypeMarketTransitionToBookmarks has the same
 * shape.
 */
data class TypeMarketTransitionToAds(
    @JsonName("ad_campaign")
    private val adCampaign: AdCampaign? = null,
    @JsonName("traffic_source")
    private val trafficSource: String? = null,
)
