package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Same fields as TypeAliexpressProductViewItem; only the declaration order of position and
 * owner_id differs.
 */
data class TypeAliexpressProductClickItem(
    @JsonName("product_id")
    private val productId: String? = null,
    @JsonName("product_url")
    private val productUrl: String? = null,
    @JsonName("position")
    private val position: Int? = null,
    @JsonName("owner_id")
    private val ownerId: Long? = null,
    @JsonName("content")
    private val content: ClassifiedsContentItem? = null,
)
