/*
 * Records a click on a group category with a required owner id and optional category,
 * subscription, friends-seen and new-count values.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class ClassifiedsGroupCategoryClickItem (
    @SerializedName("owner_id")
    var ownerId: Long,
    @SerializedName("category_id")
    var categoryId: Int? = null,
    @SerializedName("is_subscribed")
    var isSubscribed: Int? = null,
    @SerializedName("is_friends_seen")
    var isFriendsSeen: Int? = null,
    @SerializedName("new_count")
    var newCount: Int? = null,
) {
    override fun toString(): String =
        "TypeClassifiedsGroupCategoryClickItem(ownerId=$ownerId, categoryId=$categoryId, isSubscribed=$isSubscribed" +
            ", isFriendsSeen=$isFriendsSeen, newCount=$newCount)"
}
