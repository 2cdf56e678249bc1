/*
 * Gson-mapped block holding only an id string. equals, hashCode and toString all use that id, so
 * blocks with the same id are equal and hash alike.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

class MarketplaceBlock {
    @SerializedName("id")
    private var id: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarketplaceBlock) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, as equals accepts it.
        return id?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TypeMarketplaceBlock(id=$id)"
    }
}
