package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Same shape as TypeMarketplaceItemClickItem; both fields default to null.
 */
data class TypeMarketplaceItemViewItem(
    @JsonName("block_id")
    private val blockId: String? = null,
    @JsonName("item_idx")
    private val itemIdx: Int? = null,
)
