package app.analytics.events

import json.JsonName

/**
 * trackCode is required and var, so changing it alters equals and hashCode.
 */
data class MarketplaceSearchViewItem (
    @JsonName("track_code")
    var trackCode: String,
) {
    override fun toString(): String = "TypeMarketplaceSearchViewItem(trackCode=$trackCode)"
}
