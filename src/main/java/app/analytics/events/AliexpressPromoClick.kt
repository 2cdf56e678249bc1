/*
 * Records a promo click as an optional position and target URL, each written by Gson under its
 * @SerializedName key and null by default.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class AliexpressPromoClick(
        @SerializedName("position")
        private val position: Int? = null,

        @SerializedName("target_url")
        private val targetUrl: String? = null
) {
    override fun toString(): String {
        return "TypeAliexpressPromoClickItem(position=$position, targetUrl=$targetUrl)"
    }
}
