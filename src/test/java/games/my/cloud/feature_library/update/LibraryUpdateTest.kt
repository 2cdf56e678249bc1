/*
 * Runs the whole app under Robolectric with ThisApp, from the library through sign-in, and checks
 * that a load answered with 410 opens the update dialog. After the player is signed in, the shared
 * stub server's /banners route is replaced with a 410 answer. The tariff picker is then opened
 * through navigation, and the test expects the controller to move to the update destination with
 * LibraryUpdateFragment's dialog showing. The @After hook logs the player out and registers
 * CloudBackend on the server again, which puts its handlers back in place of the /banners override
 * used here.
 */
package games.my.cloud.feature_library.update

import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.feature_tariff.picker.TariffPickerFragment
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
import stub.server.StubServer

/** The update dialog, as a screen's failed load opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LibraryUpdateTest {
    private val server = StubServer.shared()

    @After
    fun signOut() {
        MRGSMyGames.getInstance().logout()
        CloudBackend.registerOn(server)
    }

    // The server answers the plan picker's load with 410 Gone (this version is no longer served): the update dialog
    // opens in place of a retry.
    @Test
    fun aLoadThatTheServerAnswersGoneOpensTheUpdateDialog() {
        CloudBackend.registerOn(server)
        val (activity, _) = startAtLibrary(::idleClockUntil)
        // Counts the requests made so far, so the sign-in wait below looks only at requests sent
        // after this point.
        val before = server.requests().size
        assertTrue(signInOnAccountTab(activity, server, "gus", ::idleClockUntil))
        idleClockUntil { "POST /user/register" in server.requests().drop(before) }

        // The override is registered only after sign-in, so the 410 answers only /banners loads
        // made from here on.
        server.register("/banners", { StubServer.Response.json(410, mapOf("error" to "gone")) })
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        navigation.navigate(R.id.action_global_tariffPickerFragment)
        idleClockUntil { activity.screen<LibraryUpdateFragment>()?.dialog?.isShowing == true }

        // The current destination must be the update screen, not the picker, which shows the
        // failure led to navigation instead of a retry.
        assertEquals(R.id.updateFragment, navigation.currentDestination?.id)
        // The picker fragment must still exist while the update dialog shows over it.
        assertTrue(activity.screen<TariffPickerFragment>() != null && activity.screen<LibraryUpdateFragment>()!!.dialog!!.isShowing)
    }
}
