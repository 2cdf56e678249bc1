/*
 * Checks promo codes on one PromocodeViewModel backed by a real repository and API client against
 * the shared stub server. Two codes are checked in sequence: first an unknown code, which must set
 * errorMessage and leave success empty. Then a seeded hours code must fill success with its icon,
 * title and hour count, and leave no lastEvent. Each step waits with idleUntil before asserting.
 */
package games.my.cloud.feature_settings.promocode

import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.idleUntil
import games.my.cloud.remotedata.data_set.PromocodeRemoteDataSetImpl
import games.my.cloud.repositories.promocode.PromocodeRepositoryImpl
import games.my.cloud.tv.R
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class PromocodeViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    private val auth = fakeAuth("promo-token")
    private val viewModel = PromocodeViewModel(
        PromocodeRepositoryImpl(PromocodeRemoteDataSetImpl(CloudApiFactory.createCloudApi(OkHttpClient())), auth), app.resources
    )

    /**
     * The stub's code map is shared across tests, so it is cleared after each one.
     */
    @After
    fun close() = backend.promocodes.clear()

    // An hours code is shown as activated with its whole hours (150 minutes -> 2); a code the server
    // does not know reports "not found" and nothing is activated.
    @Test
    fun anHoursCodeActivatesAndAnUnknownOneIsNotFound() {
        // A seeded activation code granting 150 under slug bonus_hours; the test reads that amount
        // as minutes.
        backend.promocodes["HOURS150"] = mapOf("type" to "activation_code", "data" to mapOf("slug" to "bonus_hours", "amount" to 150))

        // "NOPE" is not in the stub's map, so the server reports it as unknown.
        viewModel.checkPromocode("NOPE")
        idleUntil { viewModel.errorMessage.value != null }
        assertEquals(app.getString(R.string.settings_promocode_not_found_error), viewModel.errorMessage.value)
        assertNull(viewModel.success.value)

        // The same view model is reused, so success must be set even after an earlier error.
        viewModel.checkPromocode("HOURS150")
        idleUntil { viewModel.success.value != null }
        val shown = viewModel.success.value!!
        assertEquals(R.drawable.img_success_main, shown.icon)
        assertEquals(R.string.settings_promocode_activated_message, shown.title)
        // 150 minutes is 2.5 hours; the expected 2, used both as the plural quantity and as the
        // format argument, shows the fraction is dropped.
        assertEquals(app.resources.getQuantityString(R.plurals.tariff_promocode_description_hour, 2, 2), shown.description.toString())
        assertNull(viewModel.lastEvent)
    }
}
