package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only ownerId is required; isSubscribed and isFriendsSeen are nullable Int, and no range is
 * checked here.
 */
data class ClassifiedsGroupCategoryClickItem (
    @JsonName("owner_id")
    var ownerId: Long,
    @JsonName("category_id")
    var categoryId: Int? = null,
    @JsonName("is_subscribed")
    var isSubscribed: Int? = null,
    @JsonName("is_friends_seen")
    var isFriendsSeen: Int? = null,
    @JsonName("new_count")
    var newCount: Int? = null,
) {
    override fun toString(): String =
        "TypeClassifiedsGroupCategoryClickItem(ownerId=$ownerId, categoryId=$categoryId, isSubscribed=$isSubscribed" +
            ", isFriendsSeen=$isFriendsSeen, newCount=$newCount)"
}
