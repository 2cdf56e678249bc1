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
    private fun texts(screen: Fragment) = ((screen.view as ViewGroup).getChildAt(0) as ViewRootForTest)
        .run { measureAndLayoutForTest(); semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .associateBy { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString { it.text } }

    // A finished quest's reward button pays the quest on the server and opens the success screen with the reward; its
    // button goes back to the offerwall.
    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun aFinishedQuestsRewardOpensTheSuccessScreen() {
        backend.addQuest(1, "regular", "done", "One free hour", "product", listOf(goal("Play", "play", 2, 2)))
        val (activity, server) = startAtLibrary(::idleClockUntil)
        val before = server.requests().size
        assertTrue(signInOnAccountTab(activity, server, "eve", ::idleClockUntil))
        idleClockUntil { "POST /user/register" in server.requests().drop(before) }
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        activity.navigation.navigate(R.id.action_settingsMainFragment_to_offerwallFragment)
        idleClockUntil { activity.screen<OfferwallFragment>()?.view != null && "One free hour" in texts(activity.screen<OfferwallFragment>()!!) }

        texts(activity.screen<OfferwallFragment>()!!).getValue("One free hour").config[SemanticsActions.OnClick].action!!.invoke()
        idleClockUntil { activity.screen<OfferwallRewardSuccessFragment>()?.view != null }
        assertTrue("POST /quests/1/finish" in server.requests())
        assertEquals("payed", backend.quests.single()["status"])
        val success = texts(activity.screen<OfferwallRewardSuccessFragment>()!!)
        assertTrue(success.keys.toString(), "Offerwall reward success: One free hour" in success)

        success.getValue("OK").config[SemanticsActions.OnClick].action!!.invoke()
        idleClockUntil { navigation.currentDestination?.id == R.id.offerwallFragment }
        assertEquals(R.id.offerwallFragment, navigation.currentDestination?.id)
    }
}
