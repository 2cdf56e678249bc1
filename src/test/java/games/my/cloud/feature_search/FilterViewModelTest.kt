/*
 * Checks FilterViewModel's server-side search for a guest who is not signed in. The games
 * repository is real: it uses a CloudApi over OkHttp to the stub backend, an in-memory Room games
 * DAO and QueuePrefs. The tariff and user repositories are proxies that throw on any call, so the
 * search path must not touch them. The paged results are submitted to a main-thread differ so
 * their items can be read. After each test, the database is closed and the backend's games are
 * cleared.
 */
package games.my.cloud.feature_search

import games.my.cloud.mainThreadDiffer
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.room.Room
import app.prefs.QueuePrefs
import gameitems.GameItem
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.idleUntil
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.UserRepository
import java.lang.reflect.Proxy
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
class FilterViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).build()
    private val guest = fakeAuth("", loggedIn = false)
    /**
     * Any call on these proxies throws with the method name, which points at the dependency the
     * search unexpectedly used.
     */
    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        throw IllegalStateException("not on the search path: ${m.name}")
    } as T
    private val viewModel = FilterViewModel(guest,
        GamesRepositoryImpl(CloudApiFactory.createCloudApi(OkHttpClient()), db.gamesDao(), guest, QueuePrefs(app)),
        unused<TariffRepository>(), unused<UserRepository>(), app.resources)

    @After
    fun close() {
        db.close()
        backend.games.clear()
    }

    // Typed text searches the catalogue on the server; the results replace "show all".
    @Test
    fun typedTextFindsTheMatchingGames() {
        backend.games.clear()
        backend.addGame(1, "Seven Seas")
        backend.addGame(2, "Racer")
        backend.addGame(3, "Sea Wolf")
        var results: PagingData<GameItem>? = null
        // An empty observer keeps searchStringLiveData active while the search runs.
        viewModel.searchStringLiveData.observeForever { }
        viewModel.searchResults.observeForever { results = it }
        val differ = mainThreadDiffer<GameItem>()

        viewModel.onSearchChanged("sea")
        idleUntil { results != null }
        // submitData suspends while it collects the pages, so it is launched in the view model's
        // scope rather than on the test thread. idleUntil then polls the snapshot until both
        // matches arrive.
        viewModel.viewModelScope.launch { differ.submitData(results!!) }
        idleUntil { differ.snapshot().items.size == 2 }

        // "sea" matches "Seven Seas" and "Sea Wolf" but not "Racer", and the matches come back in
        // the order the games were added, ids 1 then 3.
        assertEquals(listOf("Seven Seas", "Sea Wolf"), differ.snapshot().items.map { it!!.title })
        assertEquals(false, viewModel.isShowAll.value)
    }
}
