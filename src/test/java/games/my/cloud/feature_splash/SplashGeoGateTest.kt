package games.my.cloud.feature_splash

import android.view.View
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.idleUntil
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.featureroot.waitPastSplash
import games.my.cloud.tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

    // A test's own answer to the region check goes; the stand-in backend answers it again.
    @After
    fun reopen() { backend.regionOpen = true; CloudBackend.registerOn(StubServer.shared()) }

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

    // A server error on the region check shows the error panel; its Retry runs the checks again, and once the server
    // answers the app moves on from the splash.
    @Test
    fun aServerErrorShowsTheErrorPanelWhoseRetryMovesOn() {
        StubServer.shared().register("/geo") { StubServer.Response.json(500, mapOf("error" to "down")) }
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val retry = activity.findViewById<View>(R.id.errorRetry)
        idleUntil { retry.isShown }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.errorContainer).visibility)

        CloudBackend.registerOn(StubServer.shared())
        retry.performClick()
        waitPastSplash(activity)
        assertNotEquals(R.id.splashFragment, Navigation.findNavController(activity, R.id.navHostFragment).currentDestination?.id)
    }

    // A region check answered 410 (this version is no longer served) opens the update dialog.
    @Test
    fun anAnswerGoneOpensTheUpdateDialog() {
        StubServer.shared().register("/geo") { StubServer.Response.json(410, emptyMap<String, Any>()) }
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleUntil { navigation.currentDestination?.id == R.id.updateFragment }
        assertEquals(R.id.updateFragment, navigation.currentDestination?.id)
    }
}
