package games.my.cloud.feature_tariff.picker

import android.view.View
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.idleClockUntil
import games.my.cloud.screen
import games.my.cloud.signedInTv
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/** The TV's plans in the TV flavour, as the library's plans button opens them, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TariffPickerTVTest {

    // A signed-in TV without a plan: the plans button opens the plan picker, and buying a plan there opens the TV
    // purchase on the website.
    @Test
    fun buyingAPlanOnTheTvOpensTheTvPurchaseOnTheWebsite() {
        CloudBackend.registerOn(StubServer.shared())
        signedInTv("plans")
        val (activity, _) = startAtLibrary(::idleClockUntil)
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        activity.findViewById<View>(R.id.plansButton).performClick()
        idleClockUntil { activity.screen<TariffPickerFragment>()?.view != null }

        activity.screen<TariffPickerFragment>()!!.viewModel.onBuyIdClicked("premium")
        idleClockUntil { navigation.currentDestination?.id == R.id.buyTariffTVFragment }

        assertEquals(R.id.buyTariffTVFragment, navigation.currentDestination?.id)
    }
}
