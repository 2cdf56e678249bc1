package games.my.cloud.feature_register

import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.featureroot.waitPastSplash
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import games.my.mrgs.SdkStart
import org.junit.Assert.assertEquals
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

/** The sign-up rules screen, opened in the root activity as the program routes to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RegisterFragmentTest {

    // The screen asks for the documents once: the load's retry marker is kept for the retry button,
    // not handed to the screen, which would answer it by loading again.
    @Test
    fun theRulesScreenLoadsTheDocumentsOnce() {
        val backend = CloudBackend.registerOn(StubServer.shared())
        backend.terms += mapOf("ru" to "Terms", "url" to "https://cloud.example/terms")
        RuntimeEnvironment.getApplication()
        SdkStart.start()
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        waitPastSplash(activity)
        val server = StubServer.shared()
        val before = server.requests().count { it.startsWith("GET ") && it.endsWith("/terms") }

        Navigation.findNavController(activity, R.id.navHostFragment).navigate(R.id.registerFragment)
        idleUntil { server.requests().count { it.startsWith("GET ") && it.endsWith("/terms") } > before }
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

        assertEquals(before + 1, server.requests().count { it.startsWith("GET ") && it.endsWith("/terms") })
        backend.terms.clear()
    }
}
