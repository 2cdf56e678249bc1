package games.my.cloud.feature_game_open

import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.feature_game_open.only_mail.OnlyMailTVFragment
import games.my.cloud.feature_game_open.overlimits.OverlimitsTVFragment
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.featureroot.waitPastSplash
import games.my.cloud.idleClockUntil
import games.my.cloud.screen
import games.my.cloud.signedInTv
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/** The game card's TV dialogs in the TV flavour, as the game card opens them: root activity, navigation, injection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GameOpenTVScreensTest {

    // The overlimit offer opens as its TV screen, titled with the TV's plan; buying opens the TV purchase on the
    // website under the overlimit title.
    @Test
    fun theOverlimitOfferOpensTheTvPurchaseOnTheWebsite() {
        CloudBackend.registerOn(StubServer.shared())
        signedInTv("overlimit")
        val server = StubServer.shared()
        val before = server.requests().size
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        // The library registers the TV's new account and loads its rows for it.
        idleClockUntil { "POST /user/register" in server.requests().drop(before) }
        val registered = server.requests().lastIndexOf("POST /user/register")
        idleClockUntil { server.requests().drop(registered).any { it.startsWith("GET ") && "/games/recent" in it } }

        navigation.navigate(R.id.action_gameCardFragment_to_overlimitsFragment)
        idleClockUntil { activity.screen<OverlimitsTVFragment>()?.viewModel?.textState?.value?.isNotEmpty() == true }
        assertEquals(activity.getString(R.string.overlimits_comfort_text), activity.screen<OverlimitsTVFragment>()!!.viewModel.textState.value)
        activity.screen<OverlimitsTVFragment>()!!.viewModel.buyOverlimit()
        idleClockUntil { navigation.currentDestination?.id == R.id.buyTariffTVFragment }

        assertEquals(R.id.buyTariffTVFragment, navigation.currentDestination?.id)
        assertEquals(activity.getString(R.string.tariff_tv_title_overlimit),
            navigation.currentBackStackEntry?.arguments?.getString("CUSTOM_TITLE_KEY"))
    }

    // The "game not in your plan" dialog opens as its TV screen for the game.
    @Test
    fun theMailOnlyDialogOpensAsTheTvScreen() {
        CloudBackend.registerOn(StubServer.shared())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        waitPastSplash(activity)

        navigation.navigate(R.id.action_gameCardFragment_to_onlyMailFragment, bundleOf("gameName" to "Seven Seas"))
        idleClockUntil { activity.screen<OnlyMailTVFragment>()?.view != null }

        assertEquals(R.id.onlyMailTVFragment, navigation.currentDestination?.id)
    }
}
