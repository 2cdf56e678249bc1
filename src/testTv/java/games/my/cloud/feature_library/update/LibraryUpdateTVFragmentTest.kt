package games.my.cloud.feature_library.update

import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.idleClockUntil
import games.my.cloud.screen
import games.my.cloud.signedInTv
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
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

/** The TV update screen in the TV flavour, as a screen's failed load opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LibraryUpdateTVFragmentTest {
    private val server = StubServer.shared()

    @After
    fun restoreBackend() {
        CloudBackend.registerOn(server)
    }

    // A signed-in TV: the server answers the plan picker's load with 410 Gone (this version is no longer served): the TV update
    // screen opens in place of a retry.
    @Test
    fun aLoadThatTheServerAnswersGoneOpensTheTvUpdateScreen() {
        CloudBackend.registerOn(server)
        signedInTv("update")
        val (activity, _) = startAtLibrary(::idleClockUntil)
        server.register("/banners", { StubServer.Response.json(410, mapOf("error" to "gone")) })
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        navigation.navigate(R.id.action_global_tariffPickerFragment)
        idleClockUntil { activity.screen<LibraryUpdateTVFragment>()?.view != null }

        assertEquals(R.id.updateTVFragment, navigation.currentDestination?.id)
        // The update button takes the focus for the remote once the screen is composed.
        val screen = activity.screen<LibraryUpdateTVFragment>()!!
        idleClockUntil { screen.requireView().hasFocus() }
        assertTrue(screen.requireView().hasFocus())
    }
}
