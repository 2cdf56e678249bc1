/*
 * Checks that LibraryQualityViewModel rates the last session of the cached user and asks the
 * tariff repository to refresh plans that are not loaded. It uses a real UserRepositoryImpl over
 * an in-memory Room database that holds one inserted user. AuthRepository and TariffRepository are
 * java.lang.reflect.Proxy instances: the auth proxy throws on every call, so the quality path must
 * never reach auth, and the tariff proxy records the name of each method called. The test waits
 * for both the rating and the refresh, then asserts the rating and the exact call sequence.
 */
package games.my.cloud.feature_library.quality

import androidx.room.Room
import app.cache.UserCached
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.remotedata.data_set.BannerRemoteDataSetImpl
import games.my.cloud.remotedata.data_set.CheckGeoRemoteDataSetImpl
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.LastSessionQuality
import games.my.cloud.repositories.user.LostFrameQuality
import games.my.cloud.repositories.user.UserRepositoryImpl
import java.lang.reflect.Proxy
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
class LibraryQualityViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries keeps Room from rejecting queries made on the test's main thread,
     * such as the blocking insert below and any repository reads that run there.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).allowMainThreadQueries().build()
    private val api = CloudApiFactory.createCloudApi(OkHttpClient())
    /**
     * Every call on this proxy throws an exception that names the method, so any use of auth on
     * the quality path shows up by name.
     */
    private val auth = Proxy.newProxyInstance(AuthRepository::class.java.classLoader, arrayOf(AuthRepository::class.java)) { _, m, _ ->
        throw IllegalStateException("not on the quality path: ${m.name}")
    } as AuthRepository
    private val tariffCalls = mutableListOf<String>()
    /**
     * The proxy records each method name in tariffCalls. isLoaded answers false, which should make
     * the view model call refresh; every other method returns Unit.
     */
    private val tariffs = Proxy.newProxyInstance(TariffRepository::class.java.classLoader, arrayOf(TariffRepository::class.java)) { _, m, _ ->
        tariffCalls += m.name
        if (m.name == "isLoaded") false else Unit
    } as TariffRepository
    private val viewModel = LibraryQualityViewModel(
        UserRepositoryImpl(db.usersDao(), api, auth, CheckGeoRemoteDataSetImpl(api), BannerRemoteDataSetImpl(api), app), tariffs)

    @After
    fun close() = db.close()

    // The connection dialog rates the last session from its lost frames (2 -> medium) with its ping,
    // and refreshes plans that were never loaded.
    @Test
    fun theLastSessionIsRatedFromItsLostFrames() {
        runBlocking {
            // Of the positional values, 2 and 48 are the ones the assertion expects back: 2 lost
            // frames rate as MEDIUM, and 48 comes back as the ping.
            db.usersDao().insertUser(UserCached("u", "Ann", 2, 48, null, "1", null, "Ann", "Lee", "ann", "a@mail.example", "f",
                60, 0, true, "Premium", null, null, "premium", false, null, false, true, true, null, null, null))
        }

        viewModel.loadQuality()
        val end = System.currentTimeMillis() + 10_000
        // The refresh call and the ping arrive independently, so the loop waits for both. Waiting
        // on only one could read the other before it is set. The loop gives up after 10 seconds.
        while (("refresh" !in tariffCalls || viewModel.qualityFlow.value.ping == null) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }

        assertEquals(LastSessionQuality(LostFrameQuality.MEDIUM, 48), viewModel.qualityFlow.value)
        // Comparing the whole list proves the order, isLoaded before refresh, and shows that no
        // other tariff method was called.
        assertEquals(listOf("isLoaded", "refresh"), tariffCalls)
    }
}
