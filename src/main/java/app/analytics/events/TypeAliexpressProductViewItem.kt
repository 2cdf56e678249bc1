/*
 * Records a view of one product for analytics, carrying the same keys as the click payload, with
 * owner_id declared before position.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a view can be logged with partial data.
 */
data class TypeAliexpressProductViewItem(
    @SerializedName("product_id")
    private val productId: String? = null,
    @SerializedName("product_url")
    private val productUrl: String? = null,
    @SerializedName("owner_id")
    private val ownerId: Long? = null,
    @SerializedName("position")
    private val position: Int? = null,
    @SerializedName("content")
    private val content: ClassifiedsContentItem? = null,
)
