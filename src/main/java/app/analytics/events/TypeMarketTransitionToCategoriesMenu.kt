/*
 * Holds the ad campaign, target category and traffic source for opening the categories menu, each
 * optional.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class TypeMarketTransitionToCategoriesMenu(
    @SerializedName("ad_campaign")
    private val adCampaign: AdCampaign? = null,
    @SerializedName("category_id")
    private val categoryId: Int? = null,
    @SerializedName("traffic_source")
    private val trafficSource: String? = null,
)
