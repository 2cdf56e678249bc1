package games.my.cloud.feature_game_open

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.feature_game_open.game_card.GameCardFragment
import games.my.cloud.feature_game_open.launchers.GameLaunchersFragment
import games.my.cloud.feature_game_open.overlimits.OverlimitsFragment
import games.my.cloud.feature_game_open.reward.RewardAskFragment
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.idleClockUntil
import games.my.cloud.screen
import games.my.cloud.signInOnPage
import games.my.cloud.signInOnAccountTab
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import games.my.mrgs.authentication.mygames.MRGSMyGames
import games.my.mrgs.authentication.mygames.internal.ui.LoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/**
 * The screens a game card's play button opens, as the program routes to them: a signed-in player with a plan of the
 * stand-in backend, the game's card, its play button, and what the player's plan and the game's launchers lead to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GameOpenScreensTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val server = StubServer.shared()

    @After
    fun signOut() {
        MRGSMyGames.getInstance().logout()
        backend.queue.clear()
        backend.freeSeats = 1
    }

    /**
     * Signs [login] in, gives the new account the [profile] fields, starts the program again, opens the card of a game
     * with the [launchers] (id to name) and taps play once the card knows its launchers.
     */
    private fun play(login: String, profile: Map<String, Any>, vararg launchers: Pair<Int, String>): Pair<RootActivity, NavController> {
        backend.games.clear()
        backend.addGame(7, "Seven Seas")
        launchers.forEach { (id, name) -> backend.addLauncher(7, id, name) }
        val (first, _) = startAtLibrary(::idleClockUntil)
        val before = server.requests().size
        val known = backend.profiles.keys.toSet()
        assertTrue(signInOnAccountTab(first, server, login, ::idleClockUntil))
        idleClockUntil { "POST /user/register" in server.requests().drop(before) }
        backend.profiles[(backend.profiles.keys - known).single()]!!.putAll(profile)

        val restart = server.requests().size
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleClockUntil { navigation.currentDestination?.id == R.id.libraryFragment && "GET /user/profile" in server.requests().drop(restart) }
        navigation.navigate(R.id.action_libraryFragment_to_gameCardFragment, bundleOf("gameId" to 7))
        val loaded = { "GET /games/7" in server.requests().drop(restart) && activity.screen<GameCardFragment>()?.view != null }
        idleClockUntil { loaded() && (launchers.size > 1 || activity.screen<GameCardFragment>()!!.viewModel.launcherId.value != null) }
        activity.screen<GameCardFragment>()!!.binding.actionPlay.performClick()
        return activity to navigation
    }

    // A paid plan that is not active: play opens the overlimit offer, titled with the plan's name; buying it hands the
    // overlimit product to the web purchase.
    @Test
    fun anInactivePlanOpensTheOverlimitOfferWhoseBuyButtonOpensTheWebPurchase() {
        val (activity, navigation) = play("over", mapOf("plan" to mapOf("name" to "Premium", "slug" to "premium"),
            "is_subscription_active" to false), 71 to "Steam")
        idleClockUntil { activity.screen<OverlimitsFragment>()?.dialog?.findViewById<android.widget.TextView>(R.id.title)?.text?.isNotEmpty() == true }
        val offer = activity.screen<OverlimitsFragment>()!!.binding

        assertEquals(activity.getString(R.string.overlimits_comfort_title, "Premium"), offer.title.text.toString())
        assertEquals(activity.getString(R.string.overlimits_comfort_text), offer.subtitle.text.toString())
        offer.actionBuy.performClick()
        idleClockUntil { navigation.currentDestination?.id == R.id.buyOnWebFragment }
        assertEquals(R.id.buyOnWebFragment, navigation.currentDestination?.id)
        assertEquals("games.my.cloud.overlimit", navigation.currentBackStackEntry?.arguments?.getString("ARG_PLAN_ID"))
    }

    // An active free plan: play offers a rewarded video for the game's launcher; its button shows the loader, then
    // queues the player for that launcher.
    @Test
    fun aFreePlanOpensTheRewardOfferWhoseButtonQueuesForTheLauncher() {
        val (activity, navigation) = play("free", mapOf("plan" to mapOf("name" to "Free", "slug" to "free"),
            "is_subscription_active" to true), 71 to "Steam")
        idleClockUntil { activity.screen<RewardAskFragment>()?.view != null }
        val offer = activity.screen<RewardAskFragment>()!!.binding

        offer.actionWatch.performClick()
        assertEquals(View.VISIBLE, offer.loader.visibility)
        idleClockUntil { navigation.currentDestination?.id == R.id.gameQueueFragment }
        assertEquals(R.id.gameQueueFragment, navigation.currentDestination?.id)
        assertEquals(71, navigation.currentBackStackEntry?.arguments?.getInt("gameId"))
    }

    /** The launcher picker's rows (a row's clickable content merged), by the text they show. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun launcherRows(picker: GameLaunchersFragment): Map<String, () -> Unit> {
        fun compose(view: View): ComposeView? = view as? ComposeView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { compose(group.getChildAt(it)) } }
        val root = compose(picker.requireDialog().window!!.decorView)!!.getChildAt(0) as ViewRootForTest
        root.measureAndLayoutForTest()
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Text in it.config }
            .associate { node -> node.config[SemanticsProperties.Text].joinToString { it.text } to { node.config[SemanticsActions.OnClick].action!!.invoke(); Unit } }
    }

    // A game with two launchers and none chosen: play opens the picker with the game's launchers; the one picked is
    // checked with the server's queue, and the paid player is queued for it.
    @Test
    fun thePickerShowsTheGamesLaunchersAndThePickedOneIsQueued() {
        val (activity, navigation) = play("picker", mapOf("plan" to mapOf("name" to "Premium", "slug" to "premium"),
            "is_subscription_active" to true), 71 to "Steam", 72 to "Epic")
        idleClockUntil { activity.screen<GameLaunchersFragment>()?.let { launcherRows(it).size == 2 } == true }
        val rows = launcherRows(activity.screen<GameLaunchersFragment>()!!)

        assertEquals(setOf("Steam", "Epic"), rows.keys)
        val before = server.requests().size
        rows.getValue("Epic")()
        idleClockUntil { navigation.currentDestination?.id == R.id.gameQueueFragment }
        assertTrue("POST /queue/72" in server.requests().drop(before))
        assertEquals(R.id.gameQueueFragment, navigation.currentDestination?.id)
        assertEquals(72, navigation.currentBackStackEntry?.arguments?.getInt("gameId"))
    }

    // A guest's play needs an account: the card sends the guest to sign in on the SDK's page; after the sign-in the
    // card comes back and its play goes on (the new account has no plan: play opens the overlimit offer over the card).
    @Test
    fun aGuestsPlayGoesOnOnTheCardAfterSigningIn() {
        backend.games.clear()
        backend.addGame(7, "Seven Seas")
        backend.addLauncher(7, 71, "Steam")
        val (activity, _) = startAtLibrary(::idleClockUntil)
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        navigation.navigate(R.id.action_libraryFragment_to_gameCardFragment, bundleOf("gameId" to 7))
        idleClockUntil { activity.screen<GameCardFragment>()?.view != null }
        activity.screen<GameCardFragment>()!!.binding.actionPlay.performClick()
        idleClockUntil { activity.fragmentManager.findFragmentByTag("MRGSMyGames") != null }

        assertTrue(signInOnPage(activity.fragmentManager.findFragmentByTag("MRGSMyGames") as LoginFragment, server, "gus"))
        idleClockUntil { navigation.currentDestination?.id == R.id.overlimitsFragment }

        assertEquals(R.id.overlimitsFragment, navigation.currentDestination?.id)
        assertEquals(R.id.gameCardFragment, navigation.previousBackStackEntry?.destination?.id)
        assertEquals(7, navigation.previousBackStackEntry?.arguments?.getInt("gameId"))
    }
}
