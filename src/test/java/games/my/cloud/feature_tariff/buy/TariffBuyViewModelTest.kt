package games.my.cloud.feature_tariff.buy

import android.os.Looper
import games.my.cloud.ThisApp
import games.my.cloud.repositories.intents.CloudAuthApi
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
// The program's own application, as the start makes it: the purchase is reported to analytics, which reads the default
// Firebase app that the manifest's provider makes at process start.
@Config(application = ThisApp::class)
class TariffBuyViewModelTest {
    private val intents = Proxy.newProxyInstance(CloudAuthApi::class.java.classLoader, arrayOf(CloudAuthApi::class.java)) { _, m, _ ->
        if (m.name == "isAuthorized") false else throw IllegalStateException("not expected: ${m.name}")
    } as CloudAuthApi
    private val viewModel = TariffBuyViewModel(intents)

    // After the payment page reports success the page stays three seconds, then closes.
    @Test
    fun aPaidOrderClosesThePaymentPageAfterThreeSeconds() {
        val events = mutableListOf<TariffBuyEvent>()
        viewModel.events.observeForever { events += it }
        val looper = shadowOf(Looper.getMainLooper())

        viewModel.onSuccessPayment("games.my.cloud.premium")
        looper.idleFor(Duration.ofMillis(2900))
        assertEquals(emptyList<TariffBuyEvent>(), events)
        looper.idleFor(Duration.ofMillis(200))

        assertEquals(listOf<TariffBuyEvent>(TariffBuyEvent.CloseEvent), events)
    }
}
