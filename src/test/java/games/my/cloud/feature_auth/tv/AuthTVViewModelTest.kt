package games.my.cloud.feature_auth.tv

import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.auth.AuthTVInitRepo
import games.my.cloud.repositories.user.UserRepository
import android.os.Looper
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AuthTVViewModelTest {
    private val calls = mutableListOf<String>()
    // The sign-in service: the code is confirmed on the phone after the TV has asked twice.
    private val auth = object : AuthRepository {
        var asked = 0
        override suspend fun initTvAuth() = AuthTVInitRepo("https://portal.example/tv?code=42", "pull-42")
        override suspend fun getAccessToken2() = ""
        override suspend fun login(auth2AccessToken: String) {}
        override fun logout2() {}
        override fun isLoggedIn() = false
        override suspend fun activate(tvQrCode: String) {}
        override suspend fun verifyToken(token: String): Boolean {
            calls += "verify $token"
            return ++asked > 2
        }
    }
    private val user = Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ ->
        calls += m.name
        Unit
    } as UserRepository
    private val viewModel = AuthTVViewModel(auth, user)

    // The TV shows the code, polls once a second until the phone confirms it, then loads the user and signs in.
    @Test
    fun theTvPollsUntilTheCodeIsConfirmed() {
        val events = mutableListOf<AuthTVState>()
        viewModel.events.observeForever { events += it }

        viewModel.getTVToken()
        ShadowLooper.idleMainLooper()
        assertEquals(AuthTVInitRepo("https://portal.example/tv?code=42", "pull-42"), viewModel.sessionFlowView.value)
        assertEquals(false, viewModel.loadingFlowView.value)
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

        assertEquals(listOf("verify pull-42", "verify pull-42", "verify pull-42", "getServerDate"), calls)
        assertEquals(listOf<AuthTVState>(AuthTVState.Authorized), events)
        assertEquals(false, viewModel.expiredFlowView.value)
    }
}
