package games.my.cloud.feature_library

import androidx.navigation.Navigation
import app.prefs.OnboardingPrefs
import callbacks.CallbackHubProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.idleUntil
import games.my.cloud.signInOnPage
import games.my.cloud.tv.R
import games.my.mrgs.SdkStart
import games.my.mrgs.authentication.mygames.MRGSMyGames
import games.my.mrgs.authentication.mygames.internal.ui.LoginFragment
import mrgs.MrgsActivityCallbacks
import org.junit.After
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

/** The library of a new account, as the program runs it: sign-in, the library registers the account and loads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LibraryRegistrationTest {

    @After
    fun signOut() = MRGSMyGames.getInstance().logout()

    // After registering, the rows load for the account on the same screen; at the next start the load does not
    // start itself again.
    @Test
    fun aNewAccountsLibraryLoadsAfterRegistrationAndOnceAtTheNextStart() {
        CloudBackend.registerOn(StubServer.shared())
        val app = RuntimeEnvironment.getApplication()
        val server = SdkStart.start()
        app.registerActivityLifecycleCallbacks(MrgsActivityCallbacks(CallbackHubProvider.instance))
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        OnboardingPrefs(app).markShown()
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleUntil { navigation.currentDestination?.id == R.id.libraryFragment }
        activity.findViewById<BottomNavigationView>(R.id.bnvRoot).selectedItemId = R.id.authFragment
        idleUntil { activity.fragmentManager.findFragmentByTag("MRGSMyGames") != null }
        val before = server.requests().size
        assertTrue(signInOnPage(activity.fragmentManager.findFragmentByTag("MRGSMyGames") as LoginFragment, server, "ann"))
        idleUntil { "POST /user/register" in server.requests().drop(before) }
        val registered = server.requests().lastIndexOf("POST /user/register")
        assertTrue(registered >= before)

        idleUntil { server.requests().drop(registered).any { it.startsWith("GET ") && "/games/recent" in it } }
        assertTrue(server.requests().drop(registered).any { it.startsWith("GET ") && "/games/recent" in it })
        fun loads() = server.requests().count { it.startsWith("GET ") && "/server/load" in it }
        fun idleFor(millis: Long) {
            val end = System.currentTimeMillis() + millis
            while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        }
        // The next start, for the registered account: its library loads and then stays still.
        val next = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        idleUntil { Navigation.findNavController(next, R.id.navHostFragment).currentDestination?.id == R.id.libraryFragment }
        idleFor(1_000)
        val settled = loads()
        idleFor(2_000)
        assertEquals(settled, loads())
    }
}
