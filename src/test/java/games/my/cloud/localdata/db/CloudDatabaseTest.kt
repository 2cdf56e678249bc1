/*
 * Writes rows through each DAO of a file-backed Room database and reads them back, to check that
 * they survive unchanged. The tests cover the user row with update and clear, tariff plans with
 * reset, price change and the active filter, and games with their launchers. They also cover cards
 * being deleted and removed, and a game's default launcher being set, replaced and cleared.
 */
package games.my.cloud.localdata.db

import android.content.Context
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.cache.CardCached
import app.cache.GameCached
import app.cache.GameLauncherCached
import app.cache.GameWithLaunchersCached
import app.cache.TariffPlanCached
import app.cache.UserCached
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CloudDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The database lives in a named file, not in memory, and is closed after each test.
     */
    private val db = Room.databaseBuilder(context, CloudDatabase::class.java, "cloud-test.db").build()

    @After
    fun close() {
        db.close()
    }

    /**
     * Rows differ only by name, so the equality checks compare every other column unchanged.
     */
    private fun user(name: String) = UserCached(
        "u1", name, null, 20, null, "mg1", null, "First", "Last", "nick", "a@b.c", "m",
        120L, 30L, true, "premium", 1700000000000L, "299", "premium", false, null,
        false, true, true, null, null, true
    )

    @Test
    fun rowsOfEveryTableSurviveTheRoundTrip() = runBlocking {
        db.usersDao().setUser(user("Player"))
        db.usersDao().updateUser(user("Renamed"))
        assertEquals(user("Renamed"), db.usersDao().getUser())
        // Updating with null clears the user, so getUser returns null.
        db.usersDao().updateUser(null)
        assertNull(db.usersDao().getUser())

        val plan = TariffPlanCached("p1", "Month", "299", 7, 600, 1, null, null, null, false)
        // The two plans differ only in id and type. Only p1, which has type 1, is expected back
        // from getActivePlans.
        db.tariffPlansDao().resetPlans(listOf(plan, plan.copy(googlePayId = "p2", type = 0)))
        db.tariffPlansDao().updatePlanPrice("p1", "199")
        assertEquals("199", db.tariffPlansDao().getPlanById("p1")?.price)
        assertEquals(listOf("p1"), db.tariffPlansDao().getActivePlans().map { it.googlePayId })

        val game = GameCached(5, "Game", null, null, null, null, null, null, null, null, true, null, false, false)
        val launcher = GameLauncherCached(51, 5, "Store", "store", null, true, "10")
        db.gamesDao().insertGames(listOf(GameWithLaunchersCached(game, emptyList())))
        // The game is inserted with no launchers. updateLaunchers then attaches launcher 51, and
        // getGame returns the two joined.
        db.gamesDao().updateLaunchers(5, listOf(launcher))
        assertEquals(GameWithLaunchersCached(game, listOf(launcher)), db.gamesDao().getGame(5))
    }

    @Test
    fun onlyTheChosenCardStaysActive() = runBlocking {
        val cards = arrayListOf(
            CardCached("c1", "03/27", "1111", true, "visa"),
            CardCached("c2", "04/28", "2222", false, "mir")
        )
        db.cardsDao().replaceAllCards(cards)
        // The test expects c2 to stay in the table after deleteCard and to become the only active
        // card, while c1 loses its active flag.
        db.cardsDao().deleteCard("c2")
        assertEquals(listOf("c2"), db.cardsDao().getAllCards().filter { it.isActive }.map { it.id })
        // removeCardById is the call that takes a row out, leaving only c2.
        db.cardsDao().removeCardById("c1")
        assertEquals(listOf("c2"), db.cardsDao().getAllCards().map { it.id })
    }

    @Test
    fun aNewDefaultLauncherReplacesTheOldOne() = runBlocking {
        val game = GameCached(9, "Game", null, null, null, null, null, null, null, null, null, null, null, null)
        db.gamesDao().insertGames(listOf(GameWithLaunchersCached(game, emptyList())))
        db.gamesDao().updateLauncherState(9, 1)
        // The second state overwrites the first, so the flow's first value is 2. Setting null
        // afterwards clears it.
        db.gamesDao().updateLauncherState(9, 2)
        assertEquals(2, db.gamesDao().observeGames(9).first())
        db.gamesDao().updateLauncherState(9, null)
        assertNull(db.gamesDao().observeGames(9).first())
    }
}
