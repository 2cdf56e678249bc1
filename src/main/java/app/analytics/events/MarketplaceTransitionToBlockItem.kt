/*
 * Records a transition to a block, wrapping an optional MarketplaceBlock value under the block
 * key.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class MarketplaceTransitionToBlockItem (
    @SerializedName("block")
    val block: MarketplaceBlock? = null,
) {
    override fun toString(): String = "TypeMarketplaceTransitionToBlockItem(block=$block)"
}
