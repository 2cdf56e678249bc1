/*
 * Runs AuthRepositoryImpl against the stub backend, storing its tokens in real shared-preference
 * storage. activate exchanges a sign-in code for a stored access token, which the backend maps to
 * an account named after that code. logout2 drops the token, and an empty code is refused with
 * CloudGamesException.
 */
package games.my.cloud.repositories.auth

import app.prefs.SharedPrefsAuthStorage
import games.my.cloud.base.CloudGamesException
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryImplTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val storage = SharedPrefsAuthStorage(RuntimeEnvironment.getApplication())
    private val repository = AuthRepositoryImpl(CloudApiFactory.createCloudApi(OkHttpClient()), storage)

    @Test
    fun aSignInCodeBecomesAStoredTokenAndLogoutDropsIt() = runBlocking {
        assertFalse(repository.isLoggedIn())

        repository.activate("code-7")

        assertTrue(repository.isLoggedIn())
        // Code "code-7" maps to the account "account-code-7".
        assertEquals("account-code-7", backend.accountOf(storage.accessToken))
        repository.logout2()
        assertFalse(repository.isLoggedIn())
    }

    /**
     * The test passes only if activate throws CloudGamesException for the empty code.
     */
    @Test(expected = CloudGamesException::class)
    fun anEmptyCodeIsRefused() = runBlocking {
        repository.activate("")
    }
}
