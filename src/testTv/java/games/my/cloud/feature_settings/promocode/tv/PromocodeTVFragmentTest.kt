package games.my.cloud.feature_settings.promocode.tv

import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.feature_library.LibraryFragment
import games.my.cloud.idleClockUntil
import games.my.cloud.screen
import games.my.cloud.signedInTv
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/** The TV promo code in the TV flavour, as the library's promo code banner opens it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PromocodeTVFragmentTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())

    @After
    fun close() = backend.promocodes.clear()

    // A signed-in TV enters a days code on the TV promo code screen: the success screen tells the days and leads back
    // to the library.
    @Test
    fun aDaysCodeEnteredOnTheTvOpensTheSuccessScreen() {
        backend.promocodes["MONTH30"] = mapOf("type" to "activation_code", "data" to mapOf("slug" to "days", "amount" to 30))
        signedInTv("promo")
        val (activity, _) = startAtLibrary(::idleClockUntil)
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        activity.screen<LibraryFragment>()!!.viewModel.onPromocodeBannerClicked()
        idleClockUntil { activity.screen<PromocodeTVFragment>()?.view != null }

        val screen = activity.screen<PromocodeTVFragment>()!!
        screen.viewModel.launchCatching { screen.viewModel.checkPromocode("MONTH30") }
        idleClockUntil { navigation.currentDestination?.id == R.id.successFragment }

        assertEquals(R.id.successFragment, navigation.currentDestination?.id)
        val arguments = navigation.currentBackStackEntry!!.arguments!!
        assertEquals(activity.resources.getQuantityString(R.plurals.promocode_subtitle_day, 30, 30), arguments.getString("SUBTITLE"))
        assertEquals(R.id.action_global_libraryFragment, arguments.getInt("NAVIGATION"))
    }
}
