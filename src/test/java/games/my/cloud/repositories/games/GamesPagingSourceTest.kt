/*
 * Calls GamesRecommendPagingSource.load directly, without a Pager, against the shared backend's
 * game list and a Room database kept in a named file. Each test seeds games 1 to 5, then checks
 * the page data and the nextKey the source returns. The first test also reads the DAO to see that
 * a loaded game was written to the cache.
 */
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
    /**
     * A named database file is used rather than an in-memory one; close() shuts it after each
     * test.
     */
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), CloudDatabase::class.java, "games-test.db").build()

    @After
    fun close() {
        db.close()
        backend.games.clear()
    }

    @Test
    fun pagesComeFromTheBackendAndAreCached() = runBlocking {
        // The backend is shared, so games left by other tests are removed before ids 1 to 5 are
        // seeded.
        backend.games.clear()
        (1..5).forEach { backend.addGame(it, "Game $it") }
        val source = GamesRecommendPagingSource(api, db.gamesDao())

        // As the pager asks with pages of 1: the first load takes three pages, so the next one is page 4.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 3, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("Game 1", "Game 2", "Game 3"), first.data.map { it.name })
        assertEquals(4, first.nextKey)
        // Appending at key 4 with load size 1 returns only game 4 and moves the key on by one, to
        // 5.
        val next = source.load(PagingSource.LoadParams.Append(4, 1, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(4), next.data.map { it.id })
        assertEquals(5, next.nextKey)
        // The appended game is read back through the DAO, so what the source loads is also stored.
        assertEquals("Game 4", db.gamesDao().getGame(4)?.game?.name)
    }

    // A refresh past the first page (after invalidation, pages of 1) loads that one page, not three.
    @Test
    fun aRefreshPastTheFirstPageLoadsThatPage() = runBlocking {
        backend.games.clear()
        (1..5).forEach { backend.addGame(it, "Game $it") }
        val source = GamesRecommendPagingSource(api, db.gamesDao())

        // Key 2 with load size 3 returns only game 2, with next key 3, unlike the keyless refresh
        // in the test above that took three games.
        val page = source.load(PagingSource.LoadParams.Refresh(2, 3, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(2), page.data.map { it.id })
        assertEquals(3, page.nextKey)
    }
}
