/*
 * Records a promo view by optional position and owner id. Both default to null and are private, so
 * only reflection-based serialization reads them.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class AliexpressPromoView(
        @SerializedName("position")
        private val position: Int? = null,

        @SerializedName("owner_id")
        private val ownerId: Long? = null
) {
    override fun toString(): String {
        return "TypeAliexpressPromoViewItem(position=$position, ownerId=$ownerId)"
    }
}
