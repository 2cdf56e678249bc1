/*
 * Gson payload with a block id and an item index, the same fields as TypeMarketplaceItemClickItem.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceItemViewItem(
    @SerializedName("block_id")
    private val blockId: String? = null,
    @SerializedName("item_idx")
    private val itemIdx: Int? = null,
)
