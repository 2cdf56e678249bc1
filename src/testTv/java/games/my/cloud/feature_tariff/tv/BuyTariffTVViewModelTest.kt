package games.my.cloud.feature_tariff.tv

import android.os.Looper
import games.my.cloud.repositories.user.RepoCurrentTariff
import games.my.cloud.repositories.user.UserRepository
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BuyTariffTVViewModelTest {
    // The plan the server reports; it changes once the player has paid on the website.
    private var planId = "free_hour"
    private val user = Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ ->
        when (m.name) {
            "getCurrentTariff" -> RepoCurrentTariff(60, 0, false, "Hour", null, null, planId, false, null, false, true, null, null, null)
            "isFirstLaunch" -> false
            else -> Unit
        }
    } as UserRepository
    private val viewModel = BuyTariffTVViewModel(user)

    // After "OK" the TV waits three seconds, re-reads the player's plan and confirms only if it changed.
    @Test
    fun thePurchaseIsConfirmedOnlyWhenThePlanChanged() {
        val looper = shadowOf(Looper.getMainLooper())
        viewModel.loadScreen()
        looper.idle()

        viewModel.onOkPressed()
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals(false, viewModel.isConfirmVisibleFlow.value)
        assertEquals(false, viewModel.isLoadingFlow.value)

        viewModel.onOkPressed()
        planId = "premium"
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals(true, viewModel.isConfirmVisibleFlow.value)
    }
}
