package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both ids are strings, not numbers, and default to null when not given.
 */
@Suppress("unused")
data class ProfileReviewsClick(
        @JsonName("youla_user_id")
        private val youlaUserId: String? = null,

        @JsonName("youla_author_id")
        private val youlaAuthorId: String? = null
) {
    override fun toString(): String {
        return "TypeClassifiedsProfileReviewsClick(youlaUserId=$youlaUserId, youlaAuthorId=$youlaAuthorId)"
    }
}
