package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

@Suppress("unused")
data class MarketWishlistsTransition(
        @JsonName("ad_campaign")
        private val adCampaign: AdCampaign? = null,

        @JsonName("traffic_source")
        private val trafficSource: String? = null
) {
    /**
     * Same fields as MarketProfileTransition, printed under the label
     * TypeMarketTransitionToWishlists.
     */
    override fun toString(): String {
        return "TypeMarketTransitionToWishlists(adCampaign=$adCampaign, trafficSource=$trafficSource)"
    }
}
