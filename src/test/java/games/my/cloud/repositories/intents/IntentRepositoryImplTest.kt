/*
 * Checks how IntentRepositoryImpl holds a pending game or TV-code intent and moves it on once
 * sign-in and plan allow it. The flags loggedIn and activePlan are read through hand-written
 * AuthRepository and UserRepository objects. A test flips them between calls to walk the
 * repository through its states, then reads the result from observeAuthState().value. IntentPrefs
 * over the Robolectric application is the persistent side, and the restart test builds a second
 * repository on it.
 */
package games.my.cloud.repositories.intents

import app.prefs.IntentPrefs
import banner.BannerSettings
import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.base.exception.NoPlanException
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.auth.AuthTVInitRepo
import games.my.cloud.repositories.user.LastSessionQuality
import games.my.cloud.repositories.user.RepoCurrentTariff
import games.my.cloud.repositories.user.RepoTerms
import games.my.cloud.repositories.user.ServerLoad
import games.my.cloud.repositories.user.UserProfileInfo
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.repositories.user.UserSettings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IntentRepositoryImplTest {
    private var loggedIn = false
    /**
     * Returned only from isFirstLaunch. Setting it is what lets updateGameStatus get past
     * NoPlanException below.
     */
    private var activePlan = false

    private val auth = object : AuthRepository {
        override suspend fun initTvAuth() = AuthTVInitRepo("", "")
        override suspend fun getAccessToken2() = "token"
        override suspend fun login(auth2AccessToken: String) {}
        override fun logout2() {}
        // Both repositories answer isLoggedIn from the same loggedIn field, so one assignment
        // changes what either reports.
        override fun isLoggedIn() = loggedIn
        override suspend fun activate(tvQrCode: String) {}
        override suspend fun verifyToken(token: String) = true
    }

    private val user = object : UserRepository {
        override val token = ""
        override suspend fun isLoggedIn() = loggedIn
        override suspend fun isFirstLaunch() = activePlan
        override suspend fun clearSession() {}
        override suspend fun getServerTime() {}
        override suspend fun getServerDate() {}
        override suspend fun isPaymentRequired() = true
        override suspend fun hasPurchases() = false
        // getCurrentTariff and getUserProfile throw if called, so any flow here that read them
        // would fail the test.
        override suspend fun getCurrentTariff(): RepoCurrentTariff = throw UnsupportedOperationException()
        override suspend fun getLastSessionQuality(): LastSessionQuality? = null
        override suspend fun getUserProfile(): UserProfileInfo = throw UnsupportedOperationException()
        override suspend fun getServerLoad(): ServerLoad? = null
        override suspend fun isOfferwallAvailable() = true
        override suspend fun getSubscriptionStatus(): BannerSettings? = null
        override suspend fun getTerms(): List<RepoTerms> = emptyList()
        override suspend fun getUserSettings(): UserSettings? = null
        override fun parseResponseDate(date: String) {}
        override suspend fun getUserId(): String? = null
    }

    private val repository = IntentRepositoryImpl(auth, user, IntentPrefs(RuntimeEnvironment.getApplication()))

    @Test
    fun aGameLinkWaitsForSignInAndPlanThenMovesOn() = runBlocking {
        // While signed out, the call throws NoAuthException yet still records GamePlay(7) as the
        // pending state.
        val signIn = runCatching { repository.updateGameStatus(7) }.exceptionOrNull()
        assertTrue(signIn is NoAuthException)
        assertEquals(Intent2.GamePlay(7), repository.observeAuthState().value)

        loggedIn = true
        // Once signed in but without the plan flag, the same game id now fails on the plan check.
        val plan = runCatching { repository.updateGameStatus(7) }.exceptionOrNull()
        assertTrue(plan is NoPlanException)

        activePlan = true
        // With both flags set, the call returns normally and the state advances to
        // GamePlayReadyToMove for the same id.
        repository.updateGameStatus(7)
        assertEquals(Intent2.GamePlayReadyToMove(7), repository.observeAuthState().value)

        // clear() drops the pending state to null.
        repository.clear()
        assertNull(repository.observeAuthState().value)
    }

    @Test
    fun aTvCodeIsReadyOnceSignedIn() = runBlocking {
        loggedIn = true
        // While signed in, the code becomes TVAuthReady with the same text, and getSessionCode
        // returns it.
        repository.verifyCode("A1B2", "")
        assertEquals(Intent2.TVAuthReady("A1B2"), repository.observeAuthState().value)
        assertEquals("A1B2", repository.getSessionCode())
    }

    @Test
    fun aGameStartedFromItsCardStaysPendingAcrossRestarts() {
        // setLaunchedGame is not a suspend call and works while loggedIn is false.
        repository.setLaunchedGame(9)
        assertEquals(Intent2.GamePlay(9), repository.observeAuthState().value)

        // A new repository over new IntentPrefs on the same application reads GamePlay(9) back, so
        // the launched game is kept in preferences and not only in memory.
        val restarted = IntentRepositoryImpl(auth, user, IntentPrefs(RuntimeEnvironment.getApplication()))
        assertEquals(Intent2.GamePlay(9), restarted.observeAuthState().value)
    }
}
