/*
 * Contract for session, tariff, profile and server-state queries. Nearly all members are suspend
 * functions, so callers must invoke them from a coroutine. Only token and parseResponseDate are
 * not suspending.
 */
package games.my.cloud.repositories.user

import banner.BannerSettings

interface UserRepository {
    val token: String

    suspend fun isLoggedIn(): Boolean
    suspend fun isFirstLaunch(): Boolean
    suspend fun clearSession()
    /**
     * Unless an implementation overrides it, register does exactly what clearSession does.
     */
    suspend fun register() = clearSession()

    suspend fun getServerTime()
    suspend fun getServerDate()
    /**
     * Unless an implementation overrides it, loadUser only calls getServerDate.
     */
    suspend fun loadUser() = getServerDate()

    suspend fun isPaymentRequired(): Boolean
    suspend fun hasPurchases(): Boolean

    suspend fun getCurrentTariff(): RepoCurrentTariff

    suspend fun getLastSessionQuality(): LastSessionQuality?

    suspend fun getUserProfile(): UserProfileInfo

    /**
     * The signed-in account's id from the cached profile; null without one.
     */
    suspend fun getUserId(): String?

    suspend fun getServerLoad(): ServerLoad?

    suspend fun isOfferwallAvailable(): Boolean
    suspend fun getSubscriptionStatus(): BannerSettings?

    suspend fun getTerms(): List<RepoTerms>

    suspend fun getUserSettings(): UserSettings?

    fun parseResponseDate(date: String)
}
