package games.my.cloud.feature_auth

import androidx.navigation.Navigation
import app.prefs.OnboardingPrefs
import callbacks.CallbackHubProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import games.my.cloud.ThisApp
import games.my.cloud.signInOnPage
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.tv.R
import games.my.mrgs.SdkStart
import games.my.mrgs.authentication.mygames.MRGSMyGames
import games.my.mrgs.authentication.mygames.internal.ui.LoginFragment
import mrgs.MrgsActivityCallbacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

/** The app's sign-in, as the program runs it: root activity, the account tab, the SDK's sign-in page, the stand-in backends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AuthFragmentTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    @After
    fun signOut() = MRGSMyGames.getInstance().logout()

    // A player who has seen the onboarding opens the account tab and signs in on the sign-in page: the
    // library opens, and from the next start on the tab leads to the settings instead of the sign-in.
    @Test
    fun signingInOnTheAccountTabOpensTheLibraryAndTheNextStartIsSignedIn() {
        CloudBackend.registerOn(StubServer.shared())
        val app = RuntimeEnvironment.getApplication()
        val server = SdkStart.start()
        // as the SDK's manifest provider does at process start: the SDK sees the app's activity
        app.registerActivityLifecycleCallbacks(MrgsActivityCallbacks(CallbackHubProvider.instance))
        // The app's analytics reads the default Firebase app (the build has no google-services file).
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        OnboardingPrefs(app).markShown()
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleUntil { navigation.currentDestination?.id == R.id.libraryFragment }
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bnvRoot)
        assertNull(tabs.menu.findItem(R.id.settingsMainFragment))

        tabs.selectedItemId = R.id.authFragment
        idleUntil { activity.fragmentManager.findFragmentByTag("MRGSMyGames") != null }
        val page = activity.fragmentManager.findFragmentByTag("MRGSMyGames") as LoginFragment
        assertTrue(signInOnPage(page, server, "ann"))

        idleUntil { MRGSMyGames.getInstance().isLoggedIn && navigation.currentDestination?.id == R.id.libraryFragment }
        assertEquals(R.id.libraryFragment, navigation.currentDestination?.id)
        assertTrue(MRGSMyGames.getInstance().isLoggedIn)

        val next = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val nextTabs = next.findViewById<BottomNavigationView>(R.id.bnvRoot).menu
        assertNull(nextTabs.findItem(R.id.authFragment))
        assertNotNull(nextTabs.findItem(R.id.settingsMainFragment))
    }
}
