package games.my.cloud.featureroot

import androidx.navigation.Navigation
import app.prefs.OnboardingPrefs
import callbacks.CallbackHubProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import games.my.cloud.ThisApp
import games.my.cloud.signInOnPage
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

/** The root's bottom tabs as the sign-in state changes while the app runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RootTabsTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    @After
    fun signOut() = MRGSMyGames.getInstance().logout()

    // A guest signs in on the account tab: back on the library, the sign-in tab is gone and the settings tab shows.
    @Test
    fun signingInSwapsTheSignInTabForTheSettingsTab() {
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
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bnvRoot)
        assertNotNull(tabs.menu.findItem(R.id.authFragment))
        assertNull(tabs.menu.findItem(R.id.settingsMainFragment))

        tabs.selectedItemId = R.id.authFragment
        idleUntil { activity.fragmentManager.findFragmentByTag("MRGSMyGames") != null }
        assertTrue(signInOnPage(activity.fragmentManager.findFragmentByTag("MRGSMyGames") as LoginFragment, server, "ann"))
        idleUntil { MRGSMyGames.getInstance().isLoggedIn && navigation.currentDestination?.id == R.id.libraryFragment }
        ShadowLooper.idleMainLooper()

        assertNull(tabs.menu.findItem(R.id.authFragment))
        assertNotNull(tabs.menu.findItem(R.id.settingsMainFragment))
        assertEquals(R.id.libraryFragment, tabs.selectedItemId)
    }
}
