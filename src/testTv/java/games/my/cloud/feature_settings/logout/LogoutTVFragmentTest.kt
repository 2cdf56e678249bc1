package games.my.cloud.feature_settings.logout

import android.view.View
import androidx.navigation.Navigation
import app.prefs.SharedPrefsAuthStorage
import games.my.cloud.ThisApp
import games.my.cloud.idleUntil
import games.my.cloud.signedInTv
import games.my.cloud.screen
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/** The TV logout in the TV flavour, as a signed-in TV's library opens it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LogoutTVFragmentTest {

    // A signed-in TV's sign-in button opens the TV logout; confirming it drops the TV's tokens and opens the TV sign-in.
    @Test
    fun confirmingTheTvLogoutSignsTheTvOutToTheTvSignIn() {
        CloudBackend.registerOn(StubServer.shared())
        signedInTv("tv")
        val (activity, _) = startAtLibrary()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        activity.findViewById<View>(R.id.loginButton).performClick()
        idleUntil { activity.screen<LogoutTVFragment>() != null }

        activity.screen<LogoutTVFragment>()!!.viewModel.onConfirm()
        idleUntil { navigation.currentDestination?.id == R.id.authTVFragment }

        assertEquals(R.id.authTVFragment, navigation.currentDestination?.id)
        assertFalse(SharedPrefsAuthStorage(activity).hasAccessToken())
    }
}
