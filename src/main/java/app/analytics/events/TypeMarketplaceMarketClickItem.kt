/*
 * Gson payload carrying only an optional block id string.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceMarketClickItem(
    @SerializedName("block_id")
    private val blockId: String? = null,
)
