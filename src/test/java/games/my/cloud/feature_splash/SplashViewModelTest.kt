/*
 * Checks which state the splash view model reaches after its checks, using hand-written
 * repositories instead of network calls. The user repository says the player is logged in and
 * answers the offerwall check with [regionOpen]. The onboarding store answers with [seen]. Each
 * call of check builds a new view model, runs makeChecks, drains the main looper and returns the
 * loading flag paired with the last event. That lets a test change the two flags between calls.
 */
package games.my.cloud.feature_splash

import banner.BannerSettings
import games.my.cloud.fakeAuth
import games.my.cloud.repositories.tariff.RepoHourTariff
import games.my.cloud.repositories.tariff.RepoTariff
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.LastSessionQuality
import games.my.cloud.repositories.user.RepoCurrentTariff
import games.my.cloud.repositories.user.RepoTerms
import games.my.cloud.repositories.user.ServerLoad
import games.my.cloud.repositories.user.UserProfileInfo
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.repositories.user.UserSettings
import onboarding.OnboardingStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {
    /**
     * Returned from isOfferwallAvailable. Setting it to false is how the first test reaches the
     * region gate.
     */
    private var regionOpen = true
    /**
     * Returned from both isSeen and isFinished, so onboarding counts as wholly seen or wholly
     * unseen.
     */
    private var seen = false

    private val user = object : UserRepository {
        override val token = ""
        override suspend fun isLoggedIn() = true
        override suspend fun isFirstLaunch() = true
        override suspend fun clearSession() {}
        override suspend fun getServerTime() {}
        override suspend fun getServerDate() {}
        override suspend fun isPaymentRequired() = true
        override suspend fun hasPurchases() = false
        // Throws if called, so a check that asked for the current tariff or profile would fail
        // instead of using made-up data.
        override suspend fun getCurrentTariff(): RepoCurrentTariff = throw UnsupportedOperationException()
        override suspend fun getLastSessionQuality(): LastSessionQuality? = null
        override suspend fun getUserProfile(): UserProfileInfo = throw UnsupportedOperationException()
        override suspend fun getServerLoad(): ServerLoad? = null
        override suspend fun isOfferwallAvailable() = regionOpen
        override suspend fun getSubscriptionStatus(): BannerSettings? = null
        override suspend fun getTerms(): List<RepoTerms> = emptyList()
        override suspend fun getUserSettings(): UserSettings? = null
        override fun parseResponseDate(date: String) {}
        override suspend fun getUserId(): String? = null
    }

    private val tariffs = object : TariffRepository {
        override fun isLoaded() = true
        override suspend fun getTariffs(): List<RepoTariff> = emptyList()
        override suspend fun getHourTariffs(): List<RepoHourTariff> = emptyList()
        override suspend fun buyTariffPlanSber(itemId: String) = ""
        override suspend fun sendSberSuccess(productId: String) {}
        override suspend fun buyTariffPlanDirectly(isOneTime: Boolean, productId: String) = ""
        override suspend fun refresh() {}
        override fun logEvent(show: Boolean, page: String?, section: String) {}
        override fun loadTariffs(onSuccess: () -> Unit, onError: () -> Unit) {}
    }

    private val auth = fakeAuth("token")

    private val onboarding = object : OnboardingStore {
        override fun clear() {}
        override fun isSeen(serviceId: Long) = seen
        override fun isFinished() = seen
        override fun markSeen(serviceId: Long) {}
    }

    /**
     * A fresh view model per call, so the second check in a test starts with no earlier event or
     * loading value.
     */
    private fun check(): Pair<Boolean?, SplashState?> {
        val viewModel = SplashViewModel(user, tariffs, auth, onboarding)
        viewModel.makeChecks()
        // Runs what makeChecks posted to the main thread before the live data is read.
        ShadowLooper.idleMainLooper()
        return viewModel.loading.value to viewModel.events.value
    }

    @Test
    fun aClosedRegionStopsAtTheGeoGate() {
        regionOpen = false
        // With the region closed, loading stays true and no state is sent, so nothing moves past
        // the splash.
        assertEquals(true to null, check())
    }

    @Test
    fun anOpenRegionGoesToOnboardingThenHome() {
        // Region open and onboarding unseen gives Onboarding with loading ended. Once the store
        // reports it seen, the same checks give Home.
        assertEquals(false to SplashState.Onboarding, check())
        seen = true
        assertEquals(false to SplashState.Home, check())
    }
}
