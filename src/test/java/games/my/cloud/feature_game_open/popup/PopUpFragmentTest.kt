/*
 * Opens PopUpFragment through RootActivity's navigation graph with no arguments and checks its
 * default texts and its button. After the backend is registered and the splash is passed, the test
 * navigates, idles the main looper and finds the single PopUpFragment under the nav host. Title
 * and message must match the maintenance strings. Clicking positiveButton must make
 * libraryFragment the current destination and remove every PopUpFragment from the nav host's
 * children.
 */
package games.my.cloud.feature_game_open.popup

import games.my.cloud.featureroot.waitPastSplash
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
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

/** The game card's pop-up, as the program opens it: root activity, navigation, the app's injection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PopUpFragmentTest {

    // Opened without texts it tells of maintenance; its button closes it and goes to the library.
    @Test
    fun withoutTextsItTellsOfMaintenanceAndItsButtonGoesToTheLibrary() {
        CloudBackend.registerOn(StubServer.shared())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        waitPastSplash(activity)

        navigation.navigate(R.id.action_gameCardFragment_to_popUpFragment)
        // The fragment transaction for the navigation is posted, so without this idle the child
        // fragment list would not yet hold the pop-up.
        ShadowLooper.idleMainLooper()
        val popUp = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.fragments.filterIsInstance<PopUpFragment>().single()
        assertEquals(activity.getString(R.string.game_maintenance_title), popUp.binding.title.text.toString())
        assertEquals(activity.getString(R.string.game_maintenance_subtitle), popUp.binding.message.text.toString())

        popUp.binding.positiveButton.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.libraryFragment, navigation.currentDestination?.id)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.fragments.none { it is PopUpFragment })
    }
}
