package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Adds category_id to the ad_campaign and traffic_source pair used by the other transitions.
 */
data class TypeMarketTransitionToCategoriesMenu(
    @JsonName("ad_campaign")
    private val adCampaign: AdCampaign? = null,
    @JsonName("category_id")
    private val categoryId: Int? = null,
    @JsonName("traffic_source")
    private val trafficSource: String? = null,
)
