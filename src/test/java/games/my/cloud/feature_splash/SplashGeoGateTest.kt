package games.my.cloud.feature_splash

import android.view.View
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.idleUntil
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.tv.R
import org.junit.After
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

/** The splash screen's region check as the app starts with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SplashGeoGateTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())

    @After
    fun reopen() { backend.regionOpen = true }

    // Where the service is closed, the app stays on the splash with the region message over its video.
    @Test
    fun aClosedRegionKeepsTheAppOnTheSplashWithItsMessage() {
        backend.regionOpen = false
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val geoError = { activity.findViewById<View?>(R.id.geoError) }
        idleUntil { geoError()?.visibility == View.VISIBLE }
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        assertEquals(View.VISIBLE, geoError()?.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.video).visibility)
        assertEquals(R.id.splashFragment, Navigation.findNavController(activity, R.id.navHostFragment).currentDestination?.id)
    }
}
