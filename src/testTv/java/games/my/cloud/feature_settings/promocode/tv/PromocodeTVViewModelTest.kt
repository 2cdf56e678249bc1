package games.my.cloud.feature_settings.promocode.tv

import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.feature_settings.promocode.tv.PromocodeTVEvent.Companion.PromocodeTVFailType
import games.my.cloud.remotedata.data_set.PromocodeRemoteDataSetImpl
import games.my.cloud.repositories.promocode.PromocodeRepositoryImpl
import games.my.cloud.repositories.user.UserRepository
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class PromocodeTVViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val auth = fakeAuth("tv-promo-token")
    /**
     * Any method called on this user repository throws IllegalStateException with that method's
     * name. The checks below are expected never to touch it.
     */
    private val user = Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ ->
        throw IllegalStateException("not on the code path: ${m.name}")
    } as UserRepository
    private val viewModel = PromocodeTVViewModel(
        PromocodeRepositoryImpl(PromocodeRemoteDataSetImpl(CloudApiFactory.createCloudApi(OkHttpClient())), auth), auth, user
    )

    @After
    fun close() = backend.promocodes.clear()

    // On TV a days code reports its days; a code of another kind (not an activation code) is refused
    // as one that can't be activated, and is kept as the failed code.
    @Test
    fun aDaysCodeSucceedsAndAGiftCodeIsRefused() {
        backend.promocodes["MONTH30"] = mapOf("type" to "activation_code", "data" to mapOf("slug" to "days", "amount" to 30))
        // The type is not activation_code, so the view model is expected to report
        // CANT_BE_ACTIVATED with an empty message.
        backend.promocodes["GIFT"] = mapOf("type" to "gift_card")
        val events = mutableListOf<PromocodeTVEvent>()
        viewModel.events.observeForever { events += it }

        // Neither check is awaited, so their events may come in either order, which is why the
        // assertion compares sets.
        viewModel.launchCatching { viewModel.checkPromocode("MONTH30") }
        viewModel.launchCatching { viewModel.checkPromocode("GIFT") }
        // Waits at most ten seconds of wall-clock time, idling the main looper every 20 ms so that
        // posted events reach the observer. If time runs out with fewer than two events, the
        // assertions fail rather than hang.
        val end = System.currentTimeMillis() + 10_000
        while (events.size < 2 && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        assertEquals(setOf(PromocodeTVEvent.SuccessMonth("30"), PromocodeTVEvent.Fail(PromocodeTVFailType.CANT_BE_ACTIVATED, "")), events.toSet())
        // Whichever check ends last, the successful MONTH30 is expected to leave the refused GIFT
        // in place.
        assertEquals("GIFT", viewModel.failedPromocodeStateFlow.value)
    }
}
