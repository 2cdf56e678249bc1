/*
 * Exercises GameLaunchersViewModel's picker flow against the shared backend. The test seeds game 7
 * with two launchers, copies the server's first page of games into an in-memory Room database,
 * loads the game and picks launcher 72. GamesRepositoryImpl and LaunchersRepositoryImpl share the
 * same gamesDao, so the stored selection can be read back straight from that DAO. The
 * UserRepository proxy returns Unit for every call. Each wait uses idleUntil on observable state
 * rather than a fixed number of looper passes.
 */
package games.my.cloud.feature_game_open.launchers

import androidx.room.Room
import app.prefs.QueuePrefs
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.idleUntil
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.launchers.LaunchersRepositoryImpl
import games.my.cloud.repositories.user.UserRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class GameLaunchersViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).build()
    private val api = CloudApiFactory.createCloudApi(OkHttpClient())
    private val auth = fakeAuth("launchers-token")
    // The profile refresh the screen starts with (loadUser) has nothing to do with the launchers.
    private val user = Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, _, _ -> Unit } as UserRepository
    private val launchers = LaunchersRepositoryImpl(api, db.gamesDao(), auth)
    private val viewModel = GameLaunchersViewModel(GamesRepositoryImpl(api, db.gamesDao(), auth, QueuePrefs(app)), user, launchers)

    @After
    fun close() {
        db.close()
        backend.games.clear()
    }

    // The picker lists the game's launchers from the server and stores the one picked as the game's default.
    @Test
    fun thePickedLauncherIsStoredAndPlayed() {
        // Cleared again at the start because the backend is shared and earlier tests may have left
        // games in it.
        backend.games.clear()
        backend.addGame(7, "Seven Seas")
        backend.addLauncher(7, 71, "Store")
        backend.addLauncher(7, 72, "Other")
        // Seeds the local games table from the server's page 1 with size 10; orEmpty turns null
        // results into an empty insert.
        runBlocking { db.gamesDao().insertAll(api.getGames(1, 10).results.orEmpty()) }
        val events = mutableListOf<LauncherState>()
        viewModel.events.observeForever { events += it }

        viewModel.loadGameData(7)
        idleUntil { viewModel.games.value.size == 2 && viewModel.game.value != null }
        viewModel.onPlayGameClicked(72)
        idleUntil { events.isNotEmpty() }

        assertEquals(listOf("Store", "Other"), viewModel.games.value.map { it.name })
        assertEquals("Seven Seas", viewModel.game.value!!.name)
        assertEquals(false, viewModel.loading.value)
        assertEquals(listOf<LauncherState>(LauncherState.GoBack(72)), events)
        // first() reads the DAO flow's current value once, so the stored default for game 7 is
        // checked without observing later changes.
        assertEquals(72, runBlocking { launchers.gamesDao.getSelectedLauncherId(7).first() })
    }
}
