/*
 * Seeds a discount banner with header, subheader, action text and shared image, signs in on the
 * account tab, and waits for registration. It then opens the discount screen with the splash's
 * navigation action and reads the Compose semantics tree of the fragment's view. From that tree it
 * checks the texts in order, that the image was fetched from the stub server, and that the only
 * clickable text node opens the plan picker. The sign-in session and the stub banners outlive a
 * test, so the After hook logs out and clears the banners.
 */
package games.my.cloud.feature_library.inapp

import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.idleClockUntil
import games.my.cloud.screen
import games.my.cloud.signInOnAccountTab
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import games.my.mrgs.authentication.mygames.MRGSMyGames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/** The discount offer screen, as the splash's action opens it for a signed-in player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DiscountScreenTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())

    @After
    fun signOut() {
        MRGSMyGames.getInstance().logout()
        backend.banners.clear()
    }

    // The offer's header is the title, its subheader comes next with the shared banner's image below, and its action
    // text is the button, which opens the plan picker.
    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun theOffersTextsShowInTheirPlacesAndItsButtonOpensThePlans() {
        // The image lives under the stub server's base URL, so its fetch appears in the request
        // log as "GET /art/discount.png".
        val image = StubServer.shared().baseUrl() + "/art/discount.png"
        // settings_android carries the texts the screen shows. shared_banner maps every density
        // bucket to the same image, so the fetch check does not depend on which bucket is chosen.
        backend.banners += mapOf("banner_type" to "discount", "slug" to "summer", "action" to "plans",
            "params" to mapOf("for_android" to 1),
            "settings_android" to mapOf("header" to "-50%", "subheader" to "Until 31.08", "action" to "Choose a plan",
                "shared_banner" to listOf("mdpi", "hdpi", "xhdpi", "xxhdpi").associateWith { image }))
        val (activity, server) = startAtLibrary(::idleClockUntil)
        // Only requests made after this count are searched for the registration.
        val before = server.requests().size
        assertTrue(signInOnAccountTab(activity, server, "ann", ::idleClockUntil))
        idleClockUntil { "POST /user/register" in server.requests().drop(before) }

        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        // Uses the splash's action to the offer directly, without passing through the splash
        // screen.
        activity.navigation.navigate(R.id.action_splashFragment_to_discountFragment)
        idleClockUntil { activity.screen<DiscountFragment>()?.view != null }
        // Expects the fragment view's first child to be the Compose host. The cast fails if the
        // layout changes.
        val root = (activity.screen<DiscountFragment>()!!.view as ViewGroup).getChildAt(0) as ViewRootForTest
        // Measuring and laying out before each read makes the merged semantics tree reflect the
        // latest composition.
        fun nodes() = root.run { measureAndLayoutForTest(); semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        // Flattens every node's Text values into plain strings, in tree order.
        fun texts() = nodes().flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text }
        // Waits for both the action text and the image request, since they may complete in either
        // order.
        idleClockUntil { "Choose a plan" in texts() && "GET /art/discount.png" in server.requests() }
        assertTrue("GET /art/discount.png" in server.requests())

        // Empty strings are dropped. The order checks that the header comes first, then the
        // subheader, then the button text.
        assertEquals(listOf("-50%", "Until 31.08", "Choose a plan"), texts().filter { it.isNotEmpty() })
        // single fails if there is no clickable node with text, or more than one.
        val button = nodes().single { SemanticsActions.OnClick in it.config && SemanticsProperties.Text in it.config }
        assertEquals(listOf("Choose a plan"), button.config[SemanticsProperties.Text].map { it.text })
        button.config[SemanticsActions.OnClick].action!!.invoke()
        idleClockUntil { navigation.currentDestination?.id == R.id.tariffPickerFragment }
        assertEquals(R.id.tariffPickerFragment, navigation.currentDestination?.id)
    }
}
