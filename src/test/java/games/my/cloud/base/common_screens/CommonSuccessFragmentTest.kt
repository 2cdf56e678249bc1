/*
 * Drives the shared success screen through the app's real navigation. The test opens the library
 * and navigates to the success screen with a title, a subtitle and a destination action in the
 * bundle. It waits for the fragment's Compose content, then reads the texts from the merged
 * semantics tree. Finally it invokes the one clickable node and checks that navigation lands on
 * the library.
 */
package games.my.cloud.base.common_screens

import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.idleUntil
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The shared success screen as a screen of the app opens it (the promo-code screen's form). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommonSuccessFragmentTest {

    // The screen shows the title and subtitle it is given, and its OK button goes where it is told.
    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun theSuccessScreenShowsItsTextsAndOkGoesOn() {
        val (activity, _) = startAtLibrary()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        // The value under "NAVIGATION" is an action id, and the test expects OK to follow it to
        // libraryFragment.
        activity.navigation.navigateDefault(R.id.action_global_SuccessFragment, bundleOf(
            "TITLE" to "Code activated", "SUBTITLE" to "30 minutes added", "NAVIGATION" to R.id.action_global_libraryFragment))
        // Gives null until exactly one CommonSuccessFragment under the nav host has a view; with
        // zero or two of them, singleOrNull gives null.
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.fragments.filterIsInstance<CommonSuccessFragment>().singleOrNull()?.view }
        idleUntil { shown() != null }
        val screen = checkNotNull(shown())
        // Relies on the fragment's view being a ViewGroup whose first child is the Compose root;
        // otherwise a cast throws.
        val root = (screen as ViewGroup).getChildAt(0) as ViewRootForTest
        // Measures and lays out before each read so the semantics match the latest composition.
        // Merging folds child texts into their clickable parent.
        fun nodes() = root.run { measureAndLayoutForTest(); semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        // Composition can lag behind the view, so the test waits for a text node before reading.
        idleUntil { nodes().any { SemanticsProperties.Text in it.config } }

        val texts = nodes().flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text }
        assertTrue(texts.containsAll(listOf("Code activated", "30 minutes added")))
        // single() throws unless the OK button is the only clickable node.
        nodes().single { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { navigation.currentDestination?.id == R.id.libraryFragment }

        assertEquals(R.id.libraryFragment, navigation.currentDestination?.id)
    }
}
