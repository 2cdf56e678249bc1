/*
 * Records a profile reviews click by two optional string ids, youlaUserId and youlaAuthorId. Both
 * stay null unless passed and are written under snake_case keys.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class ProfileReviewsClick(
        @SerializedName("youla_user_id")
        private val youlaUserId: String? = null,

        @SerializedName("youla_author_id")
        private val youlaAuthorId: String? = null
) {
    override fun toString(): String {
        return "TypeClassifiedsProfileReviewsClick(youlaUserId=$youlaUserId, youlaAuthorId=$youlaAuthorId)"
    }
}
