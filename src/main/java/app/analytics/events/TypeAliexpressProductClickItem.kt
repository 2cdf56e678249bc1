/*
 * Records a click on one product for analytics, with Gson mapping each nullable property to its
 * annotated key.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

/**
 * All properties default to null, so any subset, including none, can be sent.
 */
data class TypeAliexpressProductClickItem(
    @SerializedName("product_id")
    private val productId: String? = null,
    @SerializedName("product_url")
    private val productUrl: String? = null,
    @SerializedName("position")
    private val position: Int? = null,
    @SerializedName("owner_id")
    private val ownerId: Long? = null,
    @SerializedName("content")
    private val content: ClassifiedsContentItem? = null,
)
