package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * blockId is the only field and may be null.
 */
data class TypeMarketplaceMarketClickItem(
    @JsonName("block_id")
    private val blockId: String? = null,
)
