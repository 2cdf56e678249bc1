/*
 * Seeds one payment on the stub server and loads it by pk through a real PaymentsRepositoryImpl
 * into SettingsPaymentsDetailsViewModel. It then compares the whole list of label and value rows.
 * The expected date is computed in the test with viewDateTimeFormat and DateTime's ISO 8601
 * parser, so the assertion follows the machine's locale and time zone rather than a fixed text.
 * Missing fields are expected as dash rows, and the sum is expected in its formatted currency
 * form.
 */
package games.my.cloud.feature_settings.payments

import androidx.room.Room
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.feature_settings.adelegates.PaymentHistoryDetailsItem
import games.my.cloud.feature_settings.viewDateTimeFormat
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.repositories.payments.DateTime
import games.my.cloud.repositories.payments.PaymentsRepositoryImpl
import games.my.cloud.tv.R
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
class SettingsPaymentsDetailsViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    /**
     * No allowMainThreadQueries here, since this test makes no DAO calls of its own.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).build()
    private val auth = fakeAuth("pay-token")
    private val viewModel = SettingsPaymentsDetailsViewModel(
        PaymentsRepositoryImpl(CloudApiFactory.createCloudApi(OkHttpClient()), auth, db.cardsDao()), app.resources)

    /**
     * Closes the database and empties the shared stub's payment list after each test.
     */
    @After
    fun close() {
        db.close()
        backend.payments.clear()
    }

    // A payment's receipt rows in screen order: id, local date, a dash for the missing key and promo code,
    // the card, the product and the sum.
    @Test
    fun aPaymentsDetailsAreListedInOrder() {
        // key and promocode are null on purpose, to check the dash shown in their rows.
        backend.payments += mapOf("pk" to "p1", "product_type" to "Premium", "amount" to 1299.5, "created" to "2024-03-01T10:00:00",
            "card_number" to "2222", "key" to null, "promocode" to null)

        // The payment is selected by its pk, "p1".
        viewModel.loadScreenData("p1")
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds, draining the main looper and sleeping 20 ms, until items is
        // set.
        while (viewModel.items.value == null && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        // Parses the created value with the UTC ISO 8601 wrapper and formats it with the view's
        // formatter.
        val date = viewDateTimeFormat.value.format(DateTime.wrapISO8601(DateTime.FORMAT_UTC).parse("2024-03-01T10:00:00")!!)
        // 1299.5 is expected as "1 299,50" with a thin space grouping the thousands, a comma
        // before the decimals, two decimal places and the ruble sign.
        assertEquals(listOf(
            PaymentHistoryDetailsItem(R.string.settings_payments_details_id, "p1"),
            PaymentHistoryDetailsItem(R.string.settings_payments_details_date, date),
            PaymentHistoryDetailsItem(R.string.settings_payments_details_key, "\u2013"),
            PaymentHistoryDetailsItem(R.string.settings_payments_details_promo, "\u2013"),
            PaymentHistoryDetailsItem(R.string.settings_payments_details_card, app.getString(R.string.settings_payments_details_card_format, "2222")),
            PaymentHistoryDetailsItem(R.string.settings_payments_details_type, "Premium"),
            PaymentHistoryDetailsItem(R.string.settings_payments_details_sum, "1\u2009299,50 \u20BD"),
        ), viewModel.items.value)
    }
}
