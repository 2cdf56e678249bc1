package games.my.cloud.feature_auth

import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.signInOnAccountTab
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import games.my.mrgs.authentication.mygames.MRGSMyGames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/** The app's sign-in, as the program runs it: root activity, the account tab, the SDK's sign-in page, the stand-in backends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AuthFragmentTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    @After
    fun signOut() = MRGSMyGames.getInstance().logout()

    // A player who has seen the onboarding opens the account tab and signs in on the sign-in page: the
    // library opens, and from the next start on the tab leads to the settings instead of the sign-in.
    @Test
    fun signingInOnTheAccountTabOpensTheLibraryAndTheNextStartIsSignedIn() {
        val (activity, server) = startAtLibrary(::idleUntil)
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        assertNull(activity.findViewById<BottomNavigationView>(R.id.bnvRoot).menu.findItem(R.id.settingsMainFragment))

        assertTrue(signInOnAccountTab(activity, server, "ann", ::idleUntil))

        idleUntil { MRGSMyGames.getInstance().isLoggedIn && navigation.currentDestination?.id == R.id.libraryFragment }
        assertEquals(R.id.libraryFragment, navigation.currentDestination?.id)
        assertTrue(MRGSMyGames.getInstance().isLoggedIn)

        val next = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val nextTabs = next.findViewById<BottomNavigationView>(R.id.bnvRoot).menu
        assertNull(nextTabs.findItem(R.id.authFragment))
        assertNotNull(nextTabs.findItem(R.id.settingsMainFragment))
    }
}
