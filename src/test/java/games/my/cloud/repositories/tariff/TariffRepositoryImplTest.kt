/*
 * Checks that TariffRepositoryImpl.refresh loads plans from the shared backend into an in-memory
 * Room table, and that getTariffs reads them back as tariffs. plan() builds a backend plan entry
 * from an id, a slug, a plan type, a hidden flag, a promo flag and feature lines given as main and
 * sub text. close() empties the backend's plans after each test.
 */
package games.my.cloud.repositories.tariff

import androidx.room.Room
import games.my.cloud.fakeAuth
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
class TariffRepositoryImplTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CloudDatabase::class.java).build()
    private val auth = fakeAuth("token")
    private val repository = TariffRepositoryImpl(auth, CloudApiFactory.createCloudApi(OkHttpClient()), db.tariffPlansDao(),
        RuntimeEnvironment.getApplication())

    @After
    fun close() {
        db.close()
        backend.plans.clear()
    }

    private fun plan(id: Int, slug: String, type: Int, hidden: Boolean, promo: Int, vararg lines: Pair<String?, String?>) = mapOf(
        "id" to id, "name" to slug.uppercase(), "price" to "99", "slug" to slug, "included_minutes" to 600, "plan_type" to type,
        "android_payload" to mapOf("lines" to lines.map { mapOf("mainText" to it.first, "subText" to it.second) },
            "label" to null, "is_hide" to hidden, "order" to id),
        "discount" to null, "params" to mapOf("promoPlan" to promo)
    )

    @Test
    fun refreshedPlansAreCachedWithTheirFeatureLines() = runBlocking {
        backend.plans.add(plan(2, "premium", 1, false, 0, "Hours" to "all|day", null to "dropped", "4K" to ""))
        backend.plans.add(plan(3, "secret", 2, true, 0))
        backend.plans.add(plan(4, "promo", 2, true, 1))

        repository.refresh()

        val tariffs = repository.getTariffs()
        // Plan 3, hidden and not promo, is left out, while plan 4, hidden but promo, is kept. Each
        // id is the slug after the games.my.cloud. prefix.
        assertEquals(listOf("games.my.cloud.premium", "games.my.cloud.promo"), tariffs.map { it.id })
        // The line with null main text is dropped. Others join main and sub text with §, the |
        // inside "all|day" is removed, and an empty sub text leaves "4K" alone.
        assertEquals(listOf("Hours§allday", "4K"), tariffs[0].features)
        // promoPlan follows params.promoPlan: 0 for premium gives false, 1 for promo gives true.
        assertEquals(listOf(false, true), tariffs.map { it.promoPlan })
    }
}
