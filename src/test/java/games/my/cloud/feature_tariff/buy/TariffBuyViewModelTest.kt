package games.my.cloud.feature_tariff.buy

import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import games.my.cloud.repositories.intents.CloudAuthApi
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TariffBuyViewModelTest {
    init {
        // The purchase is reported to analytics, which reads the default Firebase app (no google-services file in this build).
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
    }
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
