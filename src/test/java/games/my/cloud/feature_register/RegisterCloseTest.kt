package games.my.cloud.feature_register

import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.feature_library.LibraryFragment
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.signInOnAccountTab
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import games.my.mrgs.authentication.mygames.MRGSMyGames
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

/** The sign-up rules screen closed without accepting, in the root activity of a signed-in player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RegisterCloseTest {
    private val server = StubServer.shared().also { CloudBackend.registerOn(it) }

    @After
    fun signOut() = MRGSMyGames.getInstance().logout()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
    }

    private fun library(activity: RootActivity) = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        .childFragmentManager.fragments.filterIsInstance<LibraryFragment>().singleOrNull()

    // Closed without accepting, the screen hands the player back to the host's registration step: the profile is
    // asked again and the screen under the rules opens anew.
    @Test
    fun closingTheRulesWithoutAcceptingRunsTheHostsRegistration() {
        val (first, _) = startAtLibrary(::idleUntil)
        val before = server.requests().size
        assertTrue(signInOnAccountTab(first, server, "rae", ::idleUntil))
        idleUntil { "POST /user/register" in server.requests().drop(before) }
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleUntil { navigation.currentDestination?.id == R.id.libraryFragment && library(activity) != null }
        val shown = library(activity)!!

        navigation.navigate(R.id.registerFragment)
        val opened = {
            activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
                .childFragmentManager.fragments.filterIsInstance<RegisterFragment>().singleOrNull()
        }
        idleUntil { opened()?.dialog?.isShowing == true }
        val rules = opened()!!
        val asked = server.requests().size
        rules.requireDialog().cancel()

        idleUntil { library(activity)?.let { it !== shown } == true }
        assertEquals(R.id.libraryFragment, navigation.currentDestination?.id)
        assertNotSame(shown, library(activity))
        assertTrue("GET /user/profile" in server.requests().drop(asked))
    }
}
