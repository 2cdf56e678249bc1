/*
 * Checks the library view model for a signed-out guest. It is wired to a real games repository
 * backed by an in-memory Room database, and the shared stub backend supplies the catalogue. The
 * test seeds three games, calls loadScreen, pumps the main looper until the categories value is
 * set, and then compares the row titles against string resources in a fixed order. The user and
 * auth doubles answer only the method names their lambdas check for. Any other call throws with
 * that name, so a new dependency call on this path fails the test.
 */
package games.my.cloud.feature_library

import androidx.room.Room
import app.notifications.NotificationSettings
import app.prefs.QueuePrefs
import app.prefs.ReviewPrefs
import games.my.cloud.answering
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.feature_library.adapters.GamesPagedTitled
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.repositories.broadcast.BroadcastRepository
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.intents.CloudAuthApi
import games.my.cloud.repositories.payments.PaymentsApi
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.tv.R
import games.my.cloud.unused
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import review.ReviewController
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class LibraryViewModelTest {
    /**
     * The stub server is shared, so its games list is cleared after each test and again before
     * seeding, which keeps one test's catalogue out of another.
     */
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).build()
    /**
     * The same signed-out auth object goes to both the repository and the view model, so they
     * agree on the session state.
     */
    private val guest = fakeAuth("", loggedIn = false)

    /**
     * Arguments are positional and must follow the order of LibraryViewModel's constructor.
     */
    private val viewModel = LibraryViewModel(
        GamesRepositoryImpl(CloudApiFactory.createCloudApi(OkHttpClient()), db.gamesDao(), guest, QueuePrefs(app)),
        answering<UserRepository> { if (it == "getUserId") null else throw IllegalStateException("not expected: $it") },
        guest,
        unused<TariffRepository>(),
        unused<BroadcastRepository>(),
        ReviewController(ReviewPrefs(app)),
        answering<CloudAuthApi> { if (it == "observeAuthState") MutableStateFlow(null) else throw IllegalStateException("not expected: $it") },
        unused<NotificationSettings>(),
        app.resources,
        unused<PaymentsApi>(),
    )

    /**
     * Runs after each test. Closing the in-memory database discards its rows.
     */
    @After
    fun close() {
        db.close()
        backend.games.clear()
    }

    // A guest's library: the category rows in screen order, titled from the resources, with no
    // recently-played row.
    @Test
    fun aGuestGetsTheCategoryRowsWithoutRecentGames() {
        backend.games.clear()
        (1..3).forEach { backend.addGame(it, "Game $it") }

        // loadScreen finishes asynchronously. The loop idles the main looper so posted results are
        // delivered, and sleeps 20 ms so background work can progress, for up to 10 s. If the
        // value is still null after that, the `!!` below throws.
        viewModel.loadScreen()
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.categories.value == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        // Each row must be a GamesPagedTitled, otherwise the cast fails.
        val rows = viewModel.categories.value!!.map { it as GamesPagedTitled }
        val res = app.resources
        // Recommended, then new, then six genres, with no recently-played row for the guest.
        // Resolving the titles from the same resources keeps the check independent of locale.
        assertEquals(
            listOf(
                R.string.library_category_recommend, R.string.library_category_new, R.string.library_category_action,
                R.string.library_category_shooter, R.string.library_category_mmo, R.string.library_category_simulator,
                R.string.library_category_adventures, R.string.library_category_strategy,
            ).map { res.getString(it) },
            rows.map { it.title }
        )
        // The ends of the list tie the titles to their category types: Recommends first, the
        // strategy genre last.
        assertEquals(GameCategoryType.Recommends, rows.first().category)
        assertEquals(GameCategoryType.Genre("strategy"), rows.last().category)
    }
}
