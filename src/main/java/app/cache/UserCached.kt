/*
 * Immutable snapshot of a user's profile, stats and plan state as one value. Identity and name
 * fields are non-null, and every numeric field is nullable.
 */
package app.cache

/**
 * isSubscriptionActive, isNightPlan, isPurchasablePlan and hasPlan are non-null Booleans, but
 * isSubscriptionProlongs can also be null.
 */
data class UserCached(
    val usernameId: String,
    val displayName: String,
    val lostFrames: Int?,
    val ping: Int?,
    val pkPlan: String?,
    val myGamesId: String,
    val avatarUrl: String?,
    val firstName: String,
    val lastName: String,
    val nickName: String,
    val email: String,
    val sex: String,
    val minutesBalance: Long?,
    val minutesPlayed: Long?,
    val isSubscriptionActive: Boolean,
    val planName: String,
    val planSubscribedTill: Long?,
    val planSubscribePrice: String?,
    val planSubscribeSlug: String?,
    val isTermsOutdated: Boolean,
    val overlimitDefaultId: Int?,
    val isNightPlan: Boolean,
    val isPurchasablePlan: Boolean,
    val hasPlan: Boolean,
    val nextPlanSlug: String?,
    val nextPlanDisplayName: String?,
    val isSubscriptionProlongs: Boolean?
)
