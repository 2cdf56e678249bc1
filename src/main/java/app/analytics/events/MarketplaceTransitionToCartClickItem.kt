/*
 * Records a cart transition click carrying only an optional Int item id.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class MarketplaceTransitionToCartClickItem (
    @SerializedName("item_id")
    val itemId: Int? = null,
) {
    override fun toString(): String = "TypeMarketplaceTransitionToCartClickItem(itemId=$itemId)"
}
