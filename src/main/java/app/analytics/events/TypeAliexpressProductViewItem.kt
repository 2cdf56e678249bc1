package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Mirrors TypeAliexpressProductClickItem; product_id stays a String while owner_id is Long.
 */
data class TypeAliexpressProductViewItem(
    @JsonName("product_id")
    private val productId: String? = null,
    @JsonName("product_url")
    private val productUrl: String? = null,
    @JsonName("owner_id")
    private val ownerId: Long? = null,
    @JsonName("position")
    private val position: Int? = null,
    @JsonName("content")
    private val content: ClassifiedsContentItem? = null,
)
