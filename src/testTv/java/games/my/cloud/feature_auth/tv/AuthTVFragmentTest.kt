package games.my.cloud.feature_auth.tv

import android.view.View
import androidx.navigation.Navigation
import app.prefs.SharedPrefsAuthStorage
import games.my.cloud.ThisApp
import games.my.cloud.idleClockUntil
import games.my.cloud.idleUntil
import games.my.cloud.issuedToken
import games.my.cloud.postAsPhone
import games.my.cloud.screen
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/** The TV sign-in in the TV flavour, as the library's sign-in button opens it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AuthTVFragmentTest {

    // The TV shows its code and polls; a signed-in phone confirms the code, and the TV exchanges it and opens the
    // library on the phone's account.
    @Test
    fun theCodeConfirmedOnAPhoneSignsTheTvInToTheLibrary() {
        val (activity, _) = startAtLibrary()
        val backend = CloudBackend.registerOn(StubServer.shared())
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        activity.findViewById<View>(R.id.loginButton).performClick()
        idleUntil { activity.screen<AuthTVFragment>()?.viewModel?.sessionFlow?.value != null }
        val code = activity.screen<AuthTVFragment>()!!.viewModel.sessionFlow.value!!.pullToken

        val phone = issuedToken("phone")
        postAsPhone("/auth/tv/login", "{\"code\":\"$code\"}", phone)
        idleClockUntil { navigation.currentDestination?.id == R.id.libraryFragment }

        assertEquals(R.id.libraryFragment, navigation.currentDestination?.id)
        assertEquals(backend.accountOf(phone), backend.accountOf(SharedPrefsAuthStorage(activity).accessToken))
    }
}
