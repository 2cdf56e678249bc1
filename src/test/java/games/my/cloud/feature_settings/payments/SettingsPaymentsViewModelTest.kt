/*
 * Seeds two cards on the stub server, loads the payments screen through a real
 * PaymentsRepositoryImpl backed by an in-memory Room database, and checks two results. On the
 * screen, the list must be the main-way header, one row for the card marked active, and the
 * history header. In the cache, both cards must be saved with their expiry rewritten from the
 * server's year-month form to MM/yy.
 */
package games.my.cloud.feature_settings.payments

import androidx.room.Room
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.feature_settings.adelegates.PaymentHistoryCardItem
import games.my.cloud.feature_settings.adelegates.PaymentHistoryHeaderItem
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.repositories.payments.PaymentsRepositoryImpl
import games.my.cloud.tv.R
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SettingsPaymentsViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).allowMainThreadQueries().build()
    private val auth = fakeAuth("cards-token")
    private val viewModel = SettingsPaymentsViewModel(
        PaymentsRepositoryImpl(CloudApiFactory.createCloudApi(OkHttpClient()), auth, db.cardsDao()), app.resources
    )

    @After
    fun close() {
        db.close()
        backend.cards.clear()
    }

    // The payments screen leads with the card the server has as active (the other saved card is not
    // shown there), and the saved cards are cached with their expiry as MM/yy.
    @Test
    fun theActiveCardLeadsThePaymentsScreen() {
        // c1 is inactive and c2 is active; exp_date arrives as year-month, such as "2027-03".
        backend.cards += mapOf("pk" to "c1", "exp_date" to "2027-03", "card_number" to "1111", "is_active" to false, "payment_system" to "visa")
        backend.cards += mapOf("pk" to "c2", "exp_date" to "2028-11", "card_number" to "2222", "is_active" to true, "payment_system" to "mir")

        // One call both fills the screen list and writes the cards to the cache, which the last
        // assertion reads.
        viewModel.loadScreenData()
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds, draining the main looper and sleeping 20 ms, until the list
        // is non-null and non-empty.
        while (viewModel.screenItemsData.value.isNullOrEmpty() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        val res = app.resources
        // Only the active c2 gets a row; c1 is not shown. With no payments seeded, nothing follows
        // the history header.
        assertEquals(listOf(
            PaymentHistoryHeaderItem(res.getString(R.string.settings_payments_main_way_title)),
            PaymentHistoryCardItem("c2", res.getString(R.string.settings_payments_card_title_format, "2222"), R.drawable.ic_settings_payment_info),
            PaymentHistoryHeaderItem(res.getString(R.string.settings_payments_history_title)),
        ), viewModel.screenItemsData.value)
        // Both cards are cached, and their expiry is reformatted: "2027-03" becomes "03/27" and
        // "2028-11" becomes "11/28".
        assertEquals(listOf("03/27", "11/28"), runBlocking { db.cardsDao().getAllCards() }.map { it.expiration })
    }
}
