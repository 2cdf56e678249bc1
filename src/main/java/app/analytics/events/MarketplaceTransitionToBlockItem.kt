package app.analytics.events

import json.JsonName

/**
 * toString embeds block through its own toString, or prints null when absent.
 */
data class MarketplaceTransitionToBlockItem (
    @JsonName("block")
    val block: MarketplaceBlock? = null,
) {
    override fun toString(): String = "TypeMarketplaceTransitionToBlockItem(block=$block)"
}
