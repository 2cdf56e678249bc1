/*
 * Opens OnlyMailFragment the way the game card does, through RootActivity's navigation graph with
 * a gameName argument, and checks both its title and its plans button. After registering the
 * backend and waiting past the splash, the test navigates and idles the main looper so the
 * fragment attaches. It then finds the single OnlyMailFragment among the nav host's child
 * fragments. The title must be a Spanned with exactly one ForegroundColorSpan over the plan words,
 * and clicking actionPlans must make tariffPickerFragment the current destination.
 */
package games.my.cloud.feature_game_open.only_mail

import games.my.cloud.featureroot.waitPastSplash
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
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

/** The "game not in your plan" dialog, as the game card opens it: root activity, navigation, the app's injection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OnlyMailFragmentTest {

    // The title names the game and marks the plan words; "plans" opens the plan picker.
    @Test
    fun theDialogNamesTheGameAndItsPlansButtonOpensThePlanPicker() {
        CloudBackend.registerOn(StubServer.shared())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        waitPastSplash(activity)

        navigation.navigate(R.id.action_gameCardFragment_to_onlyMailFragment, bundleOf("gameName" to "Seven Seas"))
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.fragments.filterIsInstance<OnlyMailFragment>().single()

        val title = dialog.binding.title.text as Spanned
        assertEquals("Игра «Seven Seas» недоступна на Вашем тарифе", title.toString())
        // single() fails if the title carries no colour span or more than one, so both a missing
        // and a duplicated highlight break the test.
        val marked = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        assertEquals("Вашем тарифе", title.substring(title.getSpanStart(marked), title.getSpanEnd(marked)))

        dialog.binding.actionPlans.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.tariffPickerFragment, navigation.currentDestination?.id)
    }
}
