/*
 * Gson payload pairing a block id string with an item index.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceItemClickItem(
    @SerializedName("block_id")
    private val blockId: String? = null,
    @SerializedName("item_idx")
    private val itemIdx: Int? = null,
)
