package app.analytics.events

import json.JsonName

/**
 * Same shape as TypeMarketplaceItemClickItem; both fields default to null.
 */
data class TypeMarketplaceItemViewItem(
    @JsonName("block_id")
    private val blockId: String? = null,
    @JsonName("item_idx")
    private val itemIdx: Int? = null,
)
