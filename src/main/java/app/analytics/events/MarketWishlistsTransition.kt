/*
 * Has the same fields and keys as MarketProfileTransition, an optional AdCampaign and traffic
 * source, but is used for moves to wishlists and has its own toString label.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class MarketWishlistsTransition(
        @SerializedName("ad_campaign")
        private val adCampaign: AdCampaign? = null,

        @SerializedName("traffic_source")
        private val trafficSource: String? = null
) {
    override fun toString(): String {
        return "TypeMarketTransitionToWishlists(adCampaign=$adCampaign, trafficSource=$trafficSource)"
    }
}
