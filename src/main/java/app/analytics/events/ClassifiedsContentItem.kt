/*
 * Identifies one content item by owner, type string and id; all three are required constructor
 * arguments and map to snake_case JSON keys.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class ClassifiedsContentItem (
    @SerializedName("owner_id")
    var ownerId: Long,
    @SerializedName("item_type")
    var itemType: String,
    @SerializedName("item_id")
    var itemId: Long,
) {
    override fun toString(): String =
        "TypeClassifiedsContentItem(ownerId=$ownerId, itemType=$itemType, itemId=$itemId)"
}
