package games.my.cloud.feature_library

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.idleClockUntil
import games.my.cloud.screen
import games.my.cloud.signInOnAccountTab
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import games.my.mrgs.authentication.mygames.MRGSMyGames
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

/** The library's subscription banner, as the program runs it: sign-in, the library's status load, its banner view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SubscriptionBannerTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())

    /** The stand-in server's request count when the next start begins. */
    private var nextStart = 0

    @After
    fun signOut() {
        MRGSMyGames.getInstance().logout()
        backend.banners.clear()
    }

    // Frames advance too, so the banner view composes and lays out.
    /**
     * Signs in on the account tab, as a player who has seen the onboarding does (the library registers the new
     * account), and gives the library of the next start, which loads for the registered account.
     */
    private fun signedInLibrary(): Pair<RootActivity, LibraryFragment> {
        val (first, server) = startAtLibrary(::idleClockUntil)
        val before = server.requests().size
        assertTrue(signInOnAccountTab(first, server, "ann", ::idleClockUntil))
        idleClockUntil { "POST /user/register" in server.requests().drop(before) }
        assertTrue(MRGSMyGames.getInstance().isLoggedIn && "POST /user/register" in server.requests().drop(before))

        nextStart = server.requests().size
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleClockUntil { navigation.currentDestination?.id == R.id.libraryFragment }
        val library = activity.screen<LibraryFragment>()!!
        return activity to library
    }

    /** The banner view's clickable parts that have no text: the subscription banner (the promo-code line has text). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun bannerNodes(library: LibraryFragment): List<SemanticsNode> {
        val root = (library.binding.discountComposeView as ViewGroup).getChildAt(0) as ViewRootForTest
        root.measureAndLayoutForTest()
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config }
    }

    // The status has a phone banner: the library shows it, and a tap on it opens the plan picker.
    @Test
    fun theSubscriptionBannerShowsAndOpensThePlanPicker() {
        val image = StubServer.shared().baseUrl() + "/art/banner.png"
        backend.banners += mapOf("banner_type" to "discount", "slug" to "plans", "action" to "plans",
            "params" to mapOf("for_android" to 1), "settings_android" to mapOf(
                "mobile_banner" to mapOf("mdpi" to image, "hdpi" to image, "xhdpi" to image, "xxhdpi" to image)))
        val (activity, library) = signedInLibrary()

        idleClockUntil { bannerNodes(library).isNotEmpty() }
        assertEquals(View.VISIBLE, library.binding.discountComposeView!!.visibility)
        assertEquals(image, library.viewModel.bannerUrl.value)
        bannerNodes(library).single().config[SemanticsActions.OnClick].action!!.invoke()

        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleClockUntil { navigation.currentDestination?.id == R.id.tariffPickerFragment }
        assertEquals(R.id.tariffPickerFragment, navigation.currentDestination?.id)
    }

    // No banner in the status: once the library's load has asked for it (after the plans), none shows.
    @Test
    fun withoutASubscriptionBannerNoneShows() {
        val (_, library) = signedInLibrary()

        val statusAsked = {
            val asked = StubServer.shared().requests().drop(nextStart)
            asked.indexOf("GET /plans") >= 0 && asked.lastIndexOf("GET /banners") > asked.indexOf("GET /plans")
        }
        idleClockUntil(statusAsked)
        assertTrue(statusAsked())
        repeat(25) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        assertTrue(bannerNodes(library).isEmpty())
    }
}
