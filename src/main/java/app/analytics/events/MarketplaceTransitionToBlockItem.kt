package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * toString embeds block through its own toString, or prints null when absent.
 */
data class MarketplaceTransitionToBlockItem (
    @JsonName("block")
    val block: MarketplaceBlock? = null,
) {
    override fun toString(): String = "TypeMarketplaceTransitionToBlockItem(block=$block)"
}
