package games.my.cloud.repositories.user

import app.cache.UserCached
import games.my.cloud.remotedata.dto.UserProfileResponse
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Accepts timestamps with and without milliseconds. The 'Z' is matched as literal text, so UTC is
 * set explicitly.
 */
internal val responseDateTimeFormat: List<SimpleDateFormat> by lazy {
    listOf(
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            },
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
    )
}

/** The first of the formats that reads the timestamp, as epoch milliseconds, or null. */
internal fun parseResponseDateTime(value: String?): Long? = value?.let { text ->
    responseDateTimeFormat.firstNotNullOfOrNull { format -> runCatching { synchronized(format) { format.parse(text)?.time } }.getOrNull() }
}

/**
 * The profile as the local cache keeps it; null when the answer names no account (no session user id).
 * Plan params flag what a plan is not: nonNightPlan = 1 (no night time), nonBuyPlan = 1 (can't be bought).
 */
internal fun UserProfileResponse.toUser(): UserCached? {
    val account = session?.userId ?: return null
    return UserCached(
        usernameId = username.orEmpty(),
        displayName = session.displayName ?: name.orEmpty(),
        lostFrames = lostFrames?.toIntOrNull(),
        ping = ping?.toIntOrNull(),
        pkPlan = plan?.pk_plan,
        myGamesId = account.toString(),
        avatarUrl = null,
        firstName = session.firstName.orEmpty(),
        lastName = session.lastName.orEmpty(),
        nickName = session.nickname.orEmpty(),
        email = email ?: session.email.orEmpty(),
        sex = session.sex.orEmpty(),
        minutesBalance = minutesBalance,
        minutesPlayed = minutesPlayed,
        isSubscriptionActive = isSubscriptionActive ?: false,
        planName = plan?.name.orEmpty(),
        planSubscribedTill = parseResponseDateTime(subscribedTill),
        planSubscribePrice = plan?.price,
        planSubscribeSlug = plan?.slug,
        isTermsOutdated = isTermsOutdated ?: false,
        overlimitDefaultId = plan?.overlimits?.firstOrNull(),
        isNightPlan = plan != null && plan.params?.nonNightPlan != 1,
        isPurchasablePlan = plan != null && plan.params?.nonBuyPlan != 1,
        hasPlan = plan != null,
        nextPlanSlug = nextPlan?.slug,
        nextPlanDisplayName = nextPlan?.name,
        isSubscriptionProlongs = isSubscriptionProlongs
    )
}
