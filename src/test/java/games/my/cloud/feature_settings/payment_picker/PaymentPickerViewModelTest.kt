/*
 * Tests card deletion in the payment picker, which is a two-step action: onItemDeleted picks a
 * card and onDeleteConfirm carries it out. Each view model sits on a real PaymentsRepositoryImpl
 * over an in-memory Room cards table. It uses either a real API client against the shared stub
 * server or an API built by answering from a block that throws "offline". After confirming, the
 * tests wait with idleUntil. They then check the list, the stub's cards and the cache, or a single
 * Error event and an untouched cache.
 */
package games.my.cloud.feature_settings.payment_picker

import androidx.room.Room
import api.CloudApi
import app.cache.CardCached
import games.my.cloud.answering
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.idleUntil
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.repositories.payments.PaymentsRepositoryImpl
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class PaymentPickerViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because the test seeds and reads the cards table itself with
     * runBlocking on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).allowMainThreadQueries().build()
    private val auth = fakeAuth("cards-token")
    private val viewModel = PaymentPickerViewModel(
        PaymentsRepositoryImpl(CloudApiFactory.createCloudApi(OkHttpClient()), auth, db.cardsDao()), app.resources
    )

    /**
     * The stub's card list is shared through StubServer.shared(), so it is emptied after each test
     * along with closing the database.
     */
    @After
    fun close() {
        db.close()
        backend.cards.clear()
    }

    // A card removed in the picker (after the confirmation) is deleted on the server and in the cache,
    // and the list shows the cards left.
    @Test
    fun aConfirmedDeletionRemovesTheCard() {
        // The server holds c1 (active) and c2; the maps carry only pk, card number and active
        // flag.
        backend.cards += mutableMapOf<String, Any>("pk" to "c1", "card_number" to "1111", "is_active" to true)
        backend.cards += mutableMapOf<String, Any>("pk" to "c2", "card_number" to "2222", "is_active" to false)
        runBlocking {
            // The cache is seeded with the same two ids so that cache and server agree before the
            // deletion.
            db.cardsDao().replaceAllCards(arrayListOf(CardCached("c1", "03/27", "1111", true, "visa"), CardCached("c2", "11/28", "2222", false, "mir")))
        }
        viewModel.loadPaymentData()
        // Waits until both cards are listed, so the deletion acts on loaded data.
        idleUntil { viewModel.paymentItems.value?.size == 2 }

        // Picking comes before confirming; onDeleteConfirm acts on the card chosen by
        // onItemDeleted.
        viewModel.onItemDeleted("c1")
        viewModel.onDeleteConfirm()
        idleUntil { viewModel.paymentItems.value?.size == 1 }

        // Each item is cast to PaymentPickerCardItem to read its id; any other item type left in
        // the list would throw ClassCastException.
        assertEquals(listOf("c2"), viewModel.paymentItems.value!!.map { (it as games.my.cloud.feature_settings.adelegates.PaymentPickerCardItem).id })
        assertEquals(listOf("c2"), backend.cards.map { it["pk"] })
        assertEquals(listOf("c2"), runBlocking { db.cardsDao().getAllCards() }.map { it.id })
    }

    // A deletion the server does not carry out keeps the card in the cache and is reported as an error.
    @Test
    fun aFailedDeletionKeepsTheCardAndIsReported() {
        runBlocking { db.cardsDao().replaceAllCards(arrayListOf(CardCached("c1", "03/27", "1111", true, "visa"))) }
        // A separate view model whose API is built by answering from a block that throws
        // IllegalStateException("offline"), sharing the same auth and cache.
        val offline = PaymentPickerViewModel(PaymentsRepositoryImpl(answering<CloudApi> { throw IllegalStateException("offline") }, auth, db.cardsDao()), app.resources)
        val events = mutableListOf<PaymentPickerState>()
        // observeForever has no lifecycle owner, so every event posted is collected.
        offline.events.observeForever { events += it }

        offline.onItemDeleted("c1")
        offline.onDeleteConfirm()
        idleUntil { events.isNotEmpty() }

        // Requires exactly one event, and that it is an Error; on failure the message lists every
        // event received.
        assertTrue(events.toString(), events.singleOrNull() is PaymentPickerState.Error)
        // The cached c1 is still there, so a failed server call did not delete it locally.
        assertEquals(listOf("c1"), runBlocking { db.cardsDao().getAllCards() }.map { it.id })
    }
}
