package games.my.cloud.feature_onboarding.tv

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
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
import stub.server.CloudBackend
import stub.server.StubServer

/** The first start of the TV flavour, as the program runs it: root activity, the app's injection, the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OnboardingTVFragmentTest {

    // A new TV starts at the TV onboarding; it completes (here its video host is out of reach, and a player error
    // completes it as its button does), is stored as seen and opens the library.
    @Test
    fun theFirstStartShowsTheTvOnboardingAndThenTheLibrary() {
        CloudBackend.registerOn(StubServer.shared())
        StubServer.shared().mrgs.register("1", "local-secret", "games.my.cloud.tv")
        val app = RuntimeEnvironment.getApplication()
        val start = Robolectric.buildActivity(RootActivity::class.java).create()
        val shown = mutableListOf<Fragment>()
        start.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) { shown += f }
        }, true)
        val activity = start.start().resume().visible().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleUntil { navigation.currentDestination?.id == R.id.libraryFragment }

        assertTrue(shown.any { it is OnboardingTVFragment })
        assertEquals(R.id.libraryFragment, navigation.currentDestination?.id)
        assertTrue(OnboardingPrefs(app).isShown())
    }
}
