/*
 * Checks LaunchersRepositoryImpl.getGameLaunchers, which returns a Flow whose first value the
 * tests read. Each test first stores game 5 in a file-backed Room database through the DAO. It
 * then gives the repository an API that is either slowed by an interceptor or throws, and compares
 * the launchers it yields and what the DAO holds afterwards.
 */
package games.my.cloud.repositories.launchers

import androidx.room.Room
import api.CloudApi
import app.cache.GameLauncherCached
import games.my.cloud.answering
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.repositories.games.RepoGameLauncher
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
class LaunchersRepositoryImplTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val api = CloudApiFactory.createCloudApi(OkHttpClient())
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), CloudDatabase::class.java, "launchers-test.db").build()

    private val auth = fakeAuth("token")

    @After
    fun close() {
        db.close()
        backend.games.clear()
    }

    // On a slow network too, the call returns with the lone launcher chosen: the card's play reads it then.
    @Test
    fun launchersAreRefreshedIntoTheCacheAndALoneOneIsChosen() = runBlocking {
        backend.games.clear()
        backend.addGame(5, "Game")
        backend.addLauncher(5, 51, "Store")
        // Game 5 is cached first through the unslowed api. The slowed client is used only by the
        // repository below.
        db.gamesDao().insertAll(api.getGames(1, 10).results.orEmpty())

        // Each request on this client waits 300 ms before going out.
        val slow = CloudApiFactory.createCloudApi(OkHttpClient.Builder().addInterceptor { Thread.sleep(300); it.proceed(it.request()) }.build())

        val launchers = LaunchersRepositoryImpl(slow, db.gamesDao(), auth).getGameLaunchers(5).first()

        assertEquals(listOf(RepoGameLauncher(51, "Store", "store", null)), launchers)
        // Once the call has returned, observeGames(5) is expected to give 51, the id of the only
        // launcher.
        assertEquals(51, db.gamesDao().observeGames(5).first())
    }

    // With the server out of reach, the call still gives the launchers the cache holds.
    @Test
    fun cachedLaunchersComeBackWhenTheRefreshFails() = runBlocking {
        backend.games.clear()
        backend.addGame(5, "Game")
        db.gamesDao().insertAll(api.getGames(1, 10).results.orEmpty())
        // Launcher 51 is written straight into the cache, because the API given below cannot
        // supply it.
        db.gamesDao().updateLaunchers(5, listOf(GameLauncherCached(51, 5, "Store", "store", null, true, "10")))
        // answering builds a CloudApi whose calls run this block, so any refresh attempt throws.
        val offline = answering<CloudApi> { throw IllegalStateException("offline") }

        val launchers = LaunchersRepositoryImpl(offline, db.gamesDao(), auth).getGameLaunchers(5).first()

        // The cached row is expected as the same RepoGameLauncher the first test gets from the
        // server, without its extra cache fields.
        assertEquals(listOf(RepoGameLauncher(51, "Store", "store", null)), launchers)
    }
}
