/*
 * Models the full user-profile reply: account identity, minute counters, the current and next
 * plan, subscription flags and connection figures. Every field is nullable. The computed
 * properties at the end expose some of these under other names without storing anything.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProfileResponse(

    @Json(name = "error") val error: String?,

    @Json(name = "username") val username: String?,
    @Json(name = "email") val email: String?,

    @Json(name = "minutes_balance") val minutesBalance: Long?,
    @Json(name = "minutes_played") val minutesPlayed: Long?,

    @Json(name = "name") val name: String?,

    @Json(name = "session") val session: UserProfileSessionResponse?,

    @Json(name = "plan") val plan: UserProfilePlanResponse?,
    @Json(name = "next_plan") val nextPlan: UserProfilePlanResponse?,

    @Json(name = "subscribed_till") val subscribedTill: String?,

    @Json(name = "is_subscription_prolongs") val isSubscriptionProlongs: Boolean?,
    @Json(name = "is_subscription_active") val isSubscriptionActive: Boolean?,

    @Json(name = "lost_frames") val lostFrames: String?,
    @Json(name = "ping") val ping: String?,

    @Json(name = "is_terms_outdated") val isTermsOutdated: Boolean?,

    @Json(name = "partners_codes") val partnersCodes: List<String>?,

    /** The sign-in the account was made with (reported with the registration). */
    @Json(name = "auth_provider") val authProvider: String? = null
) {
    // The names the user repository reads: "no_reg" comes as the error, the account is the session's.
    val status: String? get() = error
    /**
     * Null when session or its userId is missing, otherwise the userId turned into text.
     */
    val uid: String? get() = session?.userId?.toString()
    /**
     * Null whenever session is null.
     */
    val login: String? get() = session?.login
    /**
     * Returns the partnersCodes list itself, not a copy.
     */
    val linkedServices: List<String>? get() = partnersCodes
}
