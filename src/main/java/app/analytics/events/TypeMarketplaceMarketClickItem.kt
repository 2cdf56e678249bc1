package app.analytics.events

import json.JsonName

/**
 * blockId is the only field and may be null.
 */
data class TypeMarketplaceMarketClickItem(
    @JsonName("block_id")
    private val blockId: String? = null,
)
