/*
 * Tests LibraryCategoryViewModel against a real games repository, an in-memory Room database and
 * the shared stub backend. Tariffs come from a reflection proxy that records each method name it
 * receives. Paged data is collected in viewModelScope into a main-thread differ so the loaded
 * items can be compared. Click events are observed with observeForever, and the recorded tariff
 * calls show which checks the click made and in what order.
 */
package games.my.cloud.feature_library.category

import games.my.cloud.mainThreadDiffer
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.prefs.QueuePrefs
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.idleUntil
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.tv.R
import hl.GameListItem
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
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
class LibraryCategoryViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).build()
    private val auth = fakeAuth("", loggedIn = false)
    private val tariffCalls = mutableListOf<String>()
    /**
     * Each call on the proxy appends its method name. isLoaded answers false, so the view model
     * sees plans that were never loaded, and every other method returns Unit.
     */
    private val tariffs = Proxy.newProxyInstance(TariffRepository::class.java.classLoader, arrayOf(TariffRepository::class.java)) { _, m, _ ->
        tariffCalls += m.name
        if (m.name == "isLoaded") false else Unit
    } as TariffRepository
    private val viewModel = LibraryCategoryViewModel(
        GamesRepositoryImpl(CloudApiFactory.createCloudApi(OkHttpClient()), db.gamesDao(), auth, QueuePrefs(app)), tariffs, app.resources
    )

    @After
    fun close() {
        db.close()
        backend.games.clear()
    }

    // A genre's grid: titled as its library row, each game playable unless the server has it in
    // maintenance; opening a game first refreshes plans that were never loaded.
    @Test
    fun aGenreGridMarksGamesInMaintenance() {
        backend.games.clear()
        backend.addGame(1, "Seven Seas")
        backend.addGame(2, "Racer")
        // The entry is replaced rather than mutated: `+` builds a new map with the maintenance
        // flag, which is written back into the same slot.
        backend.games[1] = backend.games[1] + ("maintenance" to true)
        // Collects PagingData on the main thread so that snapshot() returns the items loaded so
        // far.
        val differ = mainThreadDiffer<GameListItem>()
        val events = mutableListOf<LibraryCategoryState>()
        viewModel.events.observeForever { events += it }

        // collectLatest drops an older PagingData when a newer one arrives. The coroutine runs in
        // the view model's own scope.
        viewModel.viewModelScope.launch {
            viewModel.getGamesPagedData(GameCategoryType.Genre("shooter")).collectLatest { differ.submitData(it) }
        }
        // Both games must be loaded before the click, so the snapshot comparison below is
        // complete.
        idleUntil { differ.snapshot().items.size == 2 }
        viewModel.onGameClicked(2)
        // Waits for both the event and the refresh call, since the test does not rely on which
        // arrives first.
        idleUntil { LibraryCategoryState.OnGameClicked(2) in events && "refresh" in tariffCalls }

        assertEquals(app.getString(R.string.library_category_shooter), viewModel.getTitle(GameCategoryType.Genre("shooter")))
        assertEquals(listOf(GameListItem("Seven Seas", null, 1, true), GameListItem("Racer", null, 2, false)), differ.snapshot().items)
        assertEquals(listOf<LibraryCategoryState>(LibraryCategoryState.OnGameClicked(2)), events)
        // The exact list shows isLoaded was asked before refresh, and that there were no other
        // tariff calls.
        assertEquals(listOf("isLoaded", "refresh"), tariffCalls)
    }
}
