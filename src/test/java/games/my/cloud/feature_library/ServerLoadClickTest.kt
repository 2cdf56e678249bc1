package games.my.cloud.feature_library

import android.view.View
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.featureroot.waitPastSplash
import games.my.cloud.feature_library.quality.LibraryQualityFragment
import games.my.cloud.idleUntil
import games.my.cloud.repositories.user.ServerLoad
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

/** The library's server-load icon, as the program runs it: root activity, the library screen, its view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ServerLoadClickTest {

    private fun openLibrary(): Pair<RootActivity, LibraryFragment> {
        CloudBackend.registerOn(StubServer.shared())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        waitPastSplash(activity)
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        // A first start pages through the onboarding, which then opens the library.
        idleUntil { navigation.currentDestination?.id == R.id.onboardingFragment }
        var taps = 0
        while (navigation.currentDestination?.id == R.id.onboardingFragment && taps++ < 10) {
            activity.findViewById<View>(R.id.actionNext).performClick()
            ShadowLooper.idleMainLooper()
        }
        idleUntil { navigation.currentDestination?.id == R.id.libraryFragment }
        assertEquals(R.id.libraryFragment, navigation.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        val library = host.childFragmentManager.fragments.filterIsInstance<LibraryFragment>().single()
        // Signed out, the library's own load leaves no server load.
        idleUntil { library.viewModel.serverLoadData.value != ServerLoad.LOADING }
        return activity to library
    }

    // With a settled load, a tap on the icon opens the connection-quality dialog with that load.
    @Test
    fun aSettledLoadOpensTheQualityDialogWithIt() {
        val (activity, library) = openLibrary()
        library.viewModel.mutableServerLoad.value = ServerLoad.HIGH

        library.binding.serverLoadIcon!!.performClick()
        ShadowLooper.idleMainLooper()

        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        assertEquals(R.id.libraryQualityFragment, navigation.currentDestination?.id)
        val dialog = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.fragments.filterIsInstance<LibraryQualityFragment>().single()
        assertEquals(ServerLoad.HIGH, dialog.requireArguments().getParcelable<ServerLoad>("serverLoad"))
    }

    // No load yet, or one still loading: the tap is ignored and the library stays.
    @Test
    fun withoutASettledLoadTheTapIsIgnored() {
        val (activity, library) = openLibrary()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        for (load in listOf(null, ServerLoad.LOADING)) {
            library.viewModel.mutableServerLoad.value = load
            library.binding.serverLoadIcon!!.performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(R.id.libraryFragment, navigation.currentDestination?.id)
        }
    }
}
