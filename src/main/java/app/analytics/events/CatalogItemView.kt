package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

class CatalogItemView {
    @JsonName("block_position")
    private var blockPosition = 0

    @JsonName("block_id")
    private var blockId: ValidatedString? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogItemView) return false

        // Only blockPosition decides equality; blockId is not compared.
        if (blockPosition != other.blockPosition) return false

        return true
    }

    // Not hashable: always throws.
    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun toString(): String {
        // blockId always prints as null, whatever it holds.
        return "TypeCatalogItemView(blockId=null, blockPosition=$blockPosition)"
    }
}
