/*
 * Checks OverlimitsViewModel against a real UserRepositoryImpl that reads the current user from an
 * in-memory Room database, so the plan the copy is chosen from comes from a stored UserCached row.
 * The AuthRepository proxy throws on every call, so the test fails if this path touches
 * authentication. The test inserts the user, starts collecting titleState, and calls loadText and
 * buyOverlimit. It then pumps the main looper until both an event and a title have arrived or ten
 * seconds pass, and checks the one title, its single colour span and the purchase event.
 */
package games.my.cloud.feature_game_open.overlimits

import android.text.style.ForegroundColorSpan
import androidx.room.Room
import app.cache.UserCached
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.remotedata.data_set.BannerRemoteDataSetImpl
import games.my.cloud.remotedata.data_set.CheckGeoRemoteDataSetImpl
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.user.UserRepositoryImpl
import java.lang.reflect.Proxy
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OverlimitsViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets DAO calls made on the Robolectric main thread go through instead
     * of Room rejecting them.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).allowMainThreadQueries().build()
    private val api = CloudApiFactory.createCloudApi(OkHttpClient())
    private val auth = Proxy.newProxyInstance(AuthRepository::class.java.classLoader, arrayOf(AuthRepository::class.java)) { _, m, _ ->
        throw IllegalStateException("not on the overlimit path: ${m.name}")
    } as AuthRepository
    private val viewModel = OverlimitsViewModel(
        UserRepositoryImpl(db.usersDao(), api, auth, CheckGeoRemoteDataSetImpl(api), BannerRemoteDataSetImpl(api), app),
        app.resources
    )

    @After
    fun close() = db.close()

    // A summer night plan that ran out: the night copy names the plan (highlighted), and buying goes to the summer product.
    @Test
    fun aSummerNightPlanGetsTheNightCopyAndTheSummerProduct() {
        runBlocking {
            db.usersDao().insertUser(UserCached("u", "Ann", null, null, null, "1", null, "Ann", "Lee", "ann", "a@mail.example", "f",
                0, 600, true, "Summer Night", null, null, "summer_night", false, null, false, true, true, null, null, null))
        }
        val events = mutableListOf<OverlimitsEvent>()
        viewModel.events.observeForever { events += it }

        val titles = mutableListOf<OverlimitTextData>()
        // viewModelScope runs on the main dispatcher, so the collector only receives titles while
        // the looper is pumped below.
        viewModel.viewModelScope.launch { viewModel.titleState.collect { titles += it } }

        viewModel.loadText()
        viewModel.buyOverlimit()
        val end = System.currentTimeMillis() + 10_000
        while ((events.isEmpty() || titles.isEmpty()) && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        // single() fails if titleState delivered more than one value before the loop ended.
        val text = titles.single()

        assertEquals(app.getString(games.my.cloud.tv.R.string.overlimits_night_title, "Summer Night"), text.title.toString())
        val span = text.title.getSpans(0, text.title.length, ForegroundColorSpan::class.java).single()
        assertEquals("Summer Night", text.title.substring(text.title.getSpanStart(span), text.title.getSpanEnd(span)))
        assertEquals(listOf<OverlimitsEvent>(OverlimitsEvent.BuyPlan("games.my.cloud.overlimit_summer2022")), events)
    }
}
