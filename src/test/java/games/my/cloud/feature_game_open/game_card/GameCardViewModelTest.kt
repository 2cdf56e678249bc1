/*
 * Checks that when the backend registered on the shared StubServer refuses a launcher,
 * GameCardViewModel emits one QueueErrorPopup action carrying the server's message. The view model
 * is wired with real repositories over an in-memory Room database and an HTTP API from
 * CloudApiFactory. The user state comes from a dynamic proxy that answers only three
 * UserRepository methods and throws on any other. The test calls onPlayClicked, then pumps the
 * Robolectric main looper until an action arrives or ten seconds pass. Teardown closes the
 * database and empties the backend's closed-launcher set, so later tests see every launcher open.
 */
package games.my.cloud.feature_game_open.game_card

import androidx.room.Room
import app.prefs.QueuePrefs
import games.my.cloud.fakeAuth
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.remotedata.data_set.CheckEventRemoteDataSet
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.intents.CloudAuthApi
import games.my.cloud.repositories.launchers.LaunchersRepositoryImpl
import games.my.cloud.repositories.reward.CheckEventRepoImpl
import games.my.cloud.repositories.user.RepoCurrentTariff
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.unused
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class GameCardViewModelTest {
    /**
     * registerOn returns the backend whose closedLaunchers set the test edits; the server is
     * shared across tests, which is why close() must clear that set.
     */
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).build()
    private val api = CloudApiFactory.createCloudApi(OkHttpClient())
    private val auth = fakeAuth("card-token")
    private val tariff = RepoCurrentTariff(
        60, 0, true, "Plan", null, null, "plan", true, null, false, true, null, null, null
    )

    // The backend answers for the games; the user's state is the part the card reads first.
    private val user = Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
        when (method.name) {
            "isFirstLaunch", "isLoggedIn" -> true
            "getCurrentTariff" -> tariff
            else -> throw IllegalStateException("not expected: ${method.name}")
        }
    } as UserRepository

    /**
     * Built as a field, so JUnit's new instance per test method gives each test a fresh view model
     * wired to that instance's database and proxy.
     */
    private val viewModel = GameCardViewModel(
        auth, user,
        GamesRepositoryImpl(api, db.gamesDao(), auth, QueuePrefs(app)),
        LaunchersRepositoryImpl(api, db.gamesDao(), auth),
        unused<CloudAuthApi>(),
        CheckEventRepoImpl(CheckEventRemoteDataSet(unused<api.CloudApi>()), auth),
    )

    @After
    fun close() {
        db.close()
        backend.closedLaunchers.clear()
    }

    // A launcher the backend refuses for a reason the card has no screen for: the server's own
    // text is shown in the popup (it was passed under a name the popup does not have).
    @Test
    fun aRefusedLauncherShowsTheServersText() {
        backend.closedLaunchers.add(9)
        val seen = mutableListOf<GameCardAction>()
        viewModel.events.observeForever { seen += it }

        viewModel.onPlayClicked(9)
        // The action arrives asynchronously, so a single looper idle may not be enough; each pass
        // runs posted main-thread work and then sleeps 20 ms. If nothing arrives within 10_000 ms,
        // the loop ends and the assertion fails on an empty list.
        val end = System.currentTimeMillis() + 10_000
        while (seen.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        // Comparing whole lists also fails on any extra action that arrived before the loop
        // stopped.
        assertEquals(listOf<GameCardAction>(GameCardAction.QueueErrorPopup("", "Launcher 9 is closed")), seen)
    }
}
