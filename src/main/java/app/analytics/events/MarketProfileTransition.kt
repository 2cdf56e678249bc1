/*
 * Records a move to a profile with an optional AdCampaign and an optional traffic source string,
 * written under "ad_campaign" and "traffic_source".
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class MarketProfileTransition(
        @SerializedName("ad_campaign")
        private val adCampaign: AdCampaign? = null,

        @SerializedName("traffic_source")
        private val trafficSource: String? = null
) {
    override fun toString(): String {
        return "TypeMarketTransitionToProfile(adCampaign=$adCampaign, trafficSource=$trafficSource)"
    }
}
