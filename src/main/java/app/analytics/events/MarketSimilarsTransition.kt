/*
 * Carries one optional item index for a transition to similar items, written by Gson under
 * "item_idx".
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class MarketSimilarsTransition(
        @SerializedName("item_idx")
        private val itemIdx: Int? = null
) {
    override fun toString(): String {
        return "TypeMarketTransitionToSimilarsItem(itemIdx=$itemIdx)"
    }
}
