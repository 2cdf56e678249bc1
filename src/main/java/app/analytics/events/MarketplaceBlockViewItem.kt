/*
 * Gson-mapped wrapper around one MarketplaceBlock. Equality and hash defer to the block's own, so
 * two wrappers match when their block ids match or both blocks are null.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

class MarketplaceBlockViewItem {
    @SerializedName("block")
    private val block: MarketplaceBlock? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarketplaceBlockViewItem) return false

        if (block != other.block) return false

        return true
    }

    override fun hashCode(): Int {
        // A null block hashes as 0.
        return block.hashCode()
    }

    override fun toString(): String {
        return "TypeMarketplaceBlockViewItem(block=$block)"
    }
}
