/*
 * Describes a move from a listed item to its author with four optional fields: numeric item and
 * community ids, the youlaUserId string and the previous screen. Each defaults to null, so any
 * subset can be sent.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class ClassifiedsAuthorClick(
        @SerializedName("item_id")
        private val itemId: Long? = null,

        @SerializedName("community_id")
        private val communityId: Long? = null,

        @SerializedName("youla_user_id")
        private val youlaUserId: String? = null,

        @SerializedName("previous_screen")
        private val previousScreen: String? = null
) {
    override fun toString(): String {
        return "TypeClassifiedsTransitionToAuthorClick(itemId=$itemId, communityId=$communityId, youlaUserId=$youlaUserId, previousScreen=$previousScreen)"
    }
}
