/*
 * Runs the offerwall's Compose screens inside the whole app for a signed-in player. Each test
 * seeds quests on the shared CloudBackend, signs a player in and navigates to the offerwall
 * through the settings action. Screens are then read and clicked through their semantics nodes
 * rather than through views. nodes lays out a fragment's compose root and lists its merged
 * semantics nodes, and texts keys those nodes by their shown text. That map is used both to wait
 * until content appears and to invoke OnClick or ScrollToIndex actions. After each test the player
 * is logged out and the quest list emptied.
 */
package games.my.cloud.feature_offerwall

import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.feature_offerwall.main.OfferwallFragment
import games.my.cloud.feature_offerwall.reward_success.OfferwallRewardSuccessFragment
import games.my.cloud.idleClockUntil
import games.my.cloud.screen
import games.my.cloud.signInOnAccountTab
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import games.my.mrgs.authentication.mygames.MRGSMyGames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.CloudBackend.goal
import stub.server.StubServer

/** The offerwall's screens, as the app opens them for a signed-in player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OfferwallScreensTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())

    @After
    fun signOut() {
        MRGSMyGames.getInstance().logout()
        backend.quests.clear()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(screen: Fragment) = ((screen.view as ViewGroup).getChildAt(0) as ViewRootForTest)
        .run { measureAndLayoutForTest(); semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun texts(screen: Fragment) =
        nodes(screen).associateBy { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString { it.text } }

    /** Starts the program, signs a player in on the account tab and opens the offerwall as its settings row does. */
    private fun signedInOfferwall(): Pair<RootActivity, StubServer> {
        val (activity, server) = startAtLibrary(::idleClockUntil)
        // Counts requests before sign-in so the wait below sees only the registration this sign-in
        // causes.
        val before = server.requests().size
        assertTrue(signInOnAccountTab(activity, server, "eve", ::idleClockUntil))
        idleClockUntil { "POST /user/register" in server.requests().drop(before) }
        // Navigates only after registration has been seen, so the offerwall loads its quests for
        // the signed-in player.
        activity.navigation.navigate(R.id.action_settingsMainFragment_to_offerwallFragment)
        return activity to server
    }

    // A finished quest's reward button pays the quest on the server and opens the success screen with the reward; its
    // button goes back to the offerwall.
    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun aFinishedQuestsRewardOpensTheSuccessScreen() {
        backend.addQuest(1, "regular", "done", "One free hour", "product", listOf(goal("Play", "play", 2, 2)))
        val (activity, server) = signedInOfferwall()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        // Waits for both the view and the quest title, because the list fills in only after the
        // quests load.
        idleClockUntil { activity.screen<OfferwallFragment>()?.view != null && "One free hour" in texts(activity.screen<OfferwallFragment>()!!) }

        // getValue throws if no node's joined text is exactly the quest title. The click is made
        // through the node's OnClick semantics action, not through a view.
        texts(activity.screen<OfferwallFragment>()!!).getValue("One free hour").config[SemanticsActions.OnClick].action!!.invoke()
        idleClockUntil { activity.screen<OfferwallRewardSuccessFragment>()?.view != null }
        // The request log holds method and path strings, so this checks that the finish call for
        // quest 1 reached the server.
        assertTrue("POST /quests/1/finish" in server.requests())
        // The server-side quest must now be in the payed state. single also proves that no other
        // quest was added.
        assertEquals("payed", backend.quests.single()["status"])
        val success = texts(activity.screen<OfferwallRewardSuccessFragment>()!!)
        // Passing the keys as the message shows every text on screen if the success text is
        // missing.
        assertTrue(success.keys.toString(), "Offerwall reward success: One free hour" in success)

        success.getValue("OK").config[SemanticsActions.OnClick].action!!.invoke()
        // Waits for the back navigation before asserting the destination.
        idleClockUntil { navigation.currentDestination?.id == R.id.offerwallFragment }
        assertEquals(R.id.offerwallFragment, navigation.currentDestination?.id)
    }

    // With a starter quest in progress the offerwall lists the starter card and, below it, the regular quests.
    @Test
    fun aStarterQuestInProgressIsListedAboveTheRegularQuests() {
        backend.addQuest(1, "regular", "in_progress", "One free hour", "product", listOf(goal("Play", "play", 2, 1)))
        backend.addQuest(3, "initial", "in_progress", "Gift", "product", listOf(goal("Account", "create_account", 1, 0)))
        val (activity, _) = signedInOfferwall()
        val offerwall = { activity.screen<OfferwallFragment>()!! }
        // Waits for the starter card's text, which shows once the quests have loaded.
        idleClockUntil { activity.screen<OfferwallFragment>()?.view != null && "Quest 3" in texts(offerwall()) }

        // The list's items: an empty top item, the starter card with its hints, then the regular quests.
        nodes(offerwall()).single { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(2)
        // The scroll takes effect on a later frame, so the test waits before reading the texts
        // again.
        idleClockUntil { "One free hour" in texts(offerwall()) }
        assertTrue(texts(offerwall()).keys.toString(), "One free hour" in texts(offerwall()))
    }
}
