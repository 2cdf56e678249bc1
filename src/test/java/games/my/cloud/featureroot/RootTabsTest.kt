/*
 * Checks the root activity's bottom navigation tabs as the sign-in state changes. Each test opens
 * the library through startAtLibrary and signs in through signInOnAccountTab, passing in this
 * class's own 15-second idleUntil. The second test shortens the sign-in server's token lifetime
 * and drops its refresh tokens, so that renewing the session fails. After each test the player is
 * signed out and the backend's profiles are cleared.
 */
package games.my.cloud.featureroot

import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import games.my.cloud.ThisApp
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

/** The root's bottom tabs as the sign-in state changes while the app runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RootTabsTest {

    /**
     * Returns quietly on timeout. The assertions that follow catch a condition that never came
     * true.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    @After
    fun signOut() {
        MRGSMyGames.getInstance().logout()
        // registerOn returns the shared backend, which is used here only to clear its profiles.
        CloudBackend.registerOn(StubServer.shared()).profiles.clear()
    }

    // A guest signs in on the account tab: back on the library, the sign-in tab is gone and the settings tab shows.
    @Test
    fun signingInSwapsTheSignInTabForTheSettingsTab() {
        val (activity, server) = startAtLibrary(::idleUntil)
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bnvRoot)
        // A guest has the sign-in tab and no settings tab.
        assertNotNull(tabs.menu.findItem(R.id.authFragment))
        assertNull(tabs.menu.findItem(R.id.settingsMainFragment))

        assertTrue(signInOnAccountTab(activity, server, "ann", ::idleUntil))
        idleUntil { MRGSMyGames.getInstance().isLoggedIn && navigation.currentDestination?.id == R.id.libraryFragment }
        // One more idle lets the menu update after the navigation settles.
        ShadowLooper.idleMainLooper()

        assertNull(tabs.menu.findItem(R.id.authFragment))
        assertNotNull(tabs.menu.findItem(R.id.settingsMainFragment))
        assertEquals(R.id.libraryFragment, tabs.selectedItemId)
    }

    // The sign-in server refuses to renew the player's session (it ended elsewhere): the tabs offer sign-in again.
    @Test
    fun aSessionTheServerEndsBringsBackTheSignInTab() {
        val (activity, server) = startAtLibrary(::idleUntil)
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bnvRoot)
        // A short lifetime makes the next token request need a renewal. The finally block restores
        // 3600 because the server is shared.
        server.mrgs.tokenLifetime = 60
        try {
            assertTrue(signInOnAccountTab(activity, server, "cid", ::idleUntil))
            idleUntil { tabs.menu.findItem(R.id.settingsMainFragment) != null }
            assertNull(tabs.menu.findItem(R.id.authFragment))
            // With its refresh tokens gone, the server refuses the renewal that the next call asks
            // for.
            server.mrgs.refreshTokens.clear()

            // The callback is ignored; the refused renewal shows only through the tabs.
            MRGSMyGames.getInstance().getAccessToken { _, _ -> }
            idleUntil { tabs.menu.findItem(R.id.authFragment) != null }

            assertNotNull(tabs.menu.findItem(R.id.authFragment))
            assertNull(tabs.menu.findItem(R.id.settingsMainFragment))
        } finally {
            server.mrgs.tokenLifetime = 3600
        }
    }
}
