package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * All three fields are required, and none has a null or default value.
 */
data class ClassifiedsContentItem (
    @JsonName("owner_id")
    var ownerId: Long,
    @JsonName("item_type")
    var itemType: String,
    @JsonName("item_id")
    var itemId: Long,
) {
    override fun toString(): String =
        "TypeClassifiedsContentItem(ownerId=$ownerId, itemType=$itemType, itemId=$itemId)"
}
