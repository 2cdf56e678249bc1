/*
 * Records a search view whose only field, a required track code, maps to track_code.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class MarketplaceSearchViewItem (
    @SerializedName("track_code")
    var trackCode: String,
) {
    override fun toString(): String = "TypeMarketplaceSearchViewItem(trackCode=$trackCode)"
}
