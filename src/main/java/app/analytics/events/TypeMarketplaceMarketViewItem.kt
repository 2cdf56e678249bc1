package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Same single optional blockId as TypeMarketplaceMarketClickItem.
 */
data class TypeMarketplaceMarketViewItem(
    @JsonName("block_id")
    private val blockId: String? = null,
)
