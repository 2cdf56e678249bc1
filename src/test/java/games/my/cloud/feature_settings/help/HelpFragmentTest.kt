/*
 * Boots the real application and root activity against the stub server, picks the help item in the
 * bottom tab bar, and checks where that leads. The steps run in order: register the stub backend,
 * create the lazily loaded application, start the SDK, set up the activity, and wait past the
 * splash. Only then is the tab selected and the main looper drained. The assertions read the
 * navigation controller's current destination and the next intent that Robolectric's activity
 * shadow recorded as started.
 */
package games.my.cloud.feature_settings.help

import games.my.cloud.featureroot.waitPastSplash
import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.tv.R
import games.my.mrgs.SdkStart
import games.my.mrgs.support.MRGSMyGamesSupport
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig
import games.my.mrgs.support.internal.ui.support.MyGamesSupportActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

/** The help tab, as the program runs it: root activity, the tab bar, the SDK's support widget. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HelpFragmentTest {

    // The help tab opens the SDK's support widget in the dark theme.
    @Test
    fun theHelpTabOpensTheSupportWidgetInTheDarkTheme() {
        // The stub backend is registered first, before the application is created and the SDK is
        // started.
        CloudBackend.registerOn(StubServer.shared())
        // With lazy application loading switched on, this call forces the application to be
        // created here, ahead of SdkStart.start().
        RuntimeEnvironment.getApplication()
        SdkStart.start()
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        waitPastSplash(activity)

        activity.findViewById<BottomNavigationView>(R.id.bnvRoot).selectedItemId = R.id.helpFragment
        // Setting the selected item only queues work, so the main looper is drained here to run
        // the navigation, and whatever the help destination starts, before anything is asserted.
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.helpFragment, Navigation.findNavController(activity, R.id.navHostFragment).currentDestination?.id)
        // nextStartedActivity takes the next intent from the shadow's record of started
        // activities; it is null if nothing was started.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(MyGamesSupportActivity::class.java.name, opened.component?.className)
        // The widget config is read from the bundle extra "params" under the key
        // "support.widget_config"; each !! fails the test if its value is absent.
        val config = opened.getBundleExtra("params")!!.getParcelable<MRGSMyGamesSupportWidgetConfig>("support.widget_config")!!
        assertEquals(MRGSMyGamesSupport.WidgetTheme.DARK, config.theme)
    }
}
