package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields default to null, so an instance may carry neither value.
 */
data class TypeMarketplaceItemClickItem(
    @JsonName("block_id")
    private val blockId: String? = null,
    @JsonName("item_idx")
    private val itemIdx: Int? = null,
)
