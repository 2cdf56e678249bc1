/*
 * Gson-mapped pair of block_position and a ValidatedString block_id. It is compared, hashed and
 * printed by the position and the text the id holds.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

class CatalogItemView {
    @SerializedName("block_position")
    private var blockPosition = 0

    @SerializedName("block_id")
    private var blockId: ValidatedString? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogItemView) return false

        // Both blockPosition and blockId decide equality.
        if (blockPosition != other.blockPosition) return false
        // Compares the held values, not the ValidatedString instances, so two separate holders
        // with equal text match. A null holder and a holder whose value is null both yield null
        // and compare equal.
        if (blockId?.value != other.blockId?.value) return false

        return true
    }

    // Hash is consistent with equals.
    override fun hashCode(): Int {
        // Example: position 2 with a null id gives 2 * 31 + 0 = 62.
        var result = blockPosition
        result = 31 * result + (blockId?.value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // blockId prints as whatever it holds.
        return "TypeCatalogItemView(blockId=${blockId?.value}, blockPosition=$blockPosition)"
    }
}
