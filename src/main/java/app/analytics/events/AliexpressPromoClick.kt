package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

@Suppress("unused")
data class AliexpressPromoClick(
        @JsonName("position")
        private val position: Int? = null,

        @JsonName("target_url")
        private val targetUrl: String? = null
) {
    /**
     * Prints the label TypeAliexpressPromoClickItem, and unset fields show as null.
     */
    override fun toString(): String {
        return "TypeAliexpressPromoClickItem(position=$position, targetUrl=$targetUrl)"
    }
}
