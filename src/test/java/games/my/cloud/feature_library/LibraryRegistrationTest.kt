package games.my.cloud.feature_library

import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.idleUntil
import games.my.cloud.signInOnAccountTab
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import games.my.mrgs.authentication.mygames.MRGSMyGames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/** The library of a new account, as the program runs it: sign-in, the library registers the account and loads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LibraryRegistrationTest {

    @After
    fun signOut() = MRGSMyGames.getInstance().logout()

    // After registering, the rows load for the account on the same screen; at the next start the load does not
    // start itself again.
    @Test
    fun aNewAccountsLibraryLoadsAfterRegistrationAndOnceAtTheNextStart() {
        val (activity, server) = startAtLibrary()
        val before = server.requests().size
        assertTrue(signInOnAccountTab(activity, server, "ann"))
        idleUntil { "POST /user/register" in server.requests().drop(before) }
        val registered = server.requests().lastIndexOf("POST /user/register")
        assertTrue(registered >= before)

        idleUntil { server.requests().drop(registered).any { it.startsWith("GET ") && "/games/recent" in it } }
        assertTrue(server.requests().drop(registered).any { it.startsWith("GET ") && "/games/recent" in it })
        fun loads() = server.requests().count { it.startsWith("GET ") && "/server/load" in it }
        fun idleFor(millis: Long) {
            val end = System.currentTimeMillis() + millis
            while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        }
        // The next start, for the registered account: its library loads and then stays still.
        val next = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        idleUntil { Navigation.findNavController(next, R.id.navHostFragment).currentDestination?.id == R.id.libraryFragment }
        idleFor(1_000)
        val settled = loads()
        idleFor(2_000)
        assertEquals(settled, loads())
    }
}
