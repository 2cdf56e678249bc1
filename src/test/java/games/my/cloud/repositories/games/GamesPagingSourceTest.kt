package games.my.cloud.repositories.games

import androidx.paging.PagingSource
import androidx.room.Room
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.localdata.db.CloudDatabase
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
class GamesPagingSourceTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val api = CloudApiFactory.createCloudApi(OkHttpClient())
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), CloudDatabase::class.java, "games-test.db").build()

    @After
    fun close() {
        db.close()
        backend.games.clear()
    }

    @Test
    fun pagesComeFromTheBackendAndAreCached() = runBlocking {
        backend.games.clear()
        (1..3).forEach { backend.addGame(it, "Game $it") }
        val source = GamesRecommendPagingSource(api, db.gamesDao())

        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("Game 1", "Game 2"), first.data.map { it.name })
        assertEquals(2, first.nextKey)
        val last = source.load(PagingSource.LoadParams.Append(2, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(3), last.data.map { it.id })
        assertEquals(null, last.nextKey)
        assertEquals("Game 3", db.gamesDao().getGame(3)?.game?.name)
    }
}
