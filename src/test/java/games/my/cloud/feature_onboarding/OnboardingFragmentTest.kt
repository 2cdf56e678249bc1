package games.my.cloud.feature_onboarding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import app.prefs.OnboardingPrefs
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

/** The first start on a phone, as the program runs it: root activity, the app's injection, the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OnboardingFragmentTest {

    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    // A new player pages through the onboarding with its button; on the last page it is stored as seen
    // and the library opens with its category rows.
    @Test
    fun theLastPageOpensTheLibraryAndTheOnboardingIsNotShownAgain() {
        val backend = CloudBackend.registerOn(StubServer.shared())
        backend.games.clear()
        backend.addGame(1, "Seven Seas")
        StubServer.shared().mrgs.register("1", "local-secret", "games.my.cloud.tv")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleUntil { navigation.currentDestination?.id == R.id.onboardingFragment }

        var taps = 0
        while (navigation.currentDestination?.id == R.id.onboardingFragment && taps < 10) {
            activity.findViewById<View>(R.id.actionNext).performClick()
            taps++
            ShadowLooper.idleMainLooper()
        }

        assertEquals(R.id.libraryFragment, navigation.currentDestination?.id)
        assertEquals(5, taps)
        assertEquals(true, OnboardingPrefs(app).isShown())
        // The library then shows its category rows, with the catalogue's game in them.
        val recommended = app.getString(R.string.library_category_recommend)
        idleUntil { recommended in shownTexts(activity.window.decorView) && "Seven Seas" in shownTexts(activity.window.decorView) }
        assertTrue(recommended in shownTexts(activity.window.decorView))
        assertTrue("Seven Seas" in shownTexts(activity.window.decorView))
    }
}
