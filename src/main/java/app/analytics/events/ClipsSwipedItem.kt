/*
 * Records a swiped clip by an optional clip id (Int) and owner id (Long).
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class ClipsSwipedItem (
    @SerializedName("clip_id")
    val clipId: Int? = null,
    @SerializedName("owner_id")
    val ownerId: Long? = null,
) {
    override fun toString(): String = "TypeClipsSwipedItem(clipId=$clipId, ownerId=$ownerId)"
}
