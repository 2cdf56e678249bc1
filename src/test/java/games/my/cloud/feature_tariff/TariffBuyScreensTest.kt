/*
 * Drives the plan-buying flow through the real app. It starts at the library, signs a player in,
 * opens the plan picker and presses a buy button, then checks the screen reached and the requests
 * the stub server recorded. plan builds the JSON map the backend serves for one plan, and each
 * test adds its plan before the picker loads. The buy-on-web dialog is Compose, so its texts and
 * click actions are read from the semantics tree of the dialog window's Compose root. After each
 * test the player is signed out and the plans cleared, since the sign-in instance and the stub
 * server outlive the test.
 */
package games.my.cloud.feature_tariff

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.feature_tariff.buy.TariffBuyFragment
import games.my.cloud.feature_tariff.buy_on_web.BuyOnWebFragment
import games.my.cloud.feature_tariff.picker.TariffPickerFragment
import games.my.cloud.featureroot.RootActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/** The plan-buying screens, as the plan picker opens them for a signed-in player: buy on web and the pay page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TariffBuyScreensTest {
    /**
     * Both point at the same shared server. backend holds the data lists, and server records each
     * request as a "METHOD /path" string.
     */
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val server = StubServer.shared()

    @After
    fun signOut() {
        MRGSMyGames.getInstance().logout()
        backend.plans.clear()
    }

    /**
     * android_payload.order is set to the id. The tests use type 0 with 300 minutes for the hour
     * pack, and type 1 with promoPlan 1 for the discount plan.
     */
    private fun plan(id: Int, slug: String, type: Int, minutes: Int, promo: Int) = mapOf("id" to id, "name" to slug, "price" to "99",
        "slug" to slug, "included_minutes" to minutes, "plan_type" to type, "discount" to null, "params" to mapOf("promoPlan" to promo),
        "android_payload" to mapOf("lines" to emptyList<Any>(), "label" to null, "is_hide" to false, "order" to id))

    /** Signs a new player in and opens the plan picker as the app routes to it; waits until its plans have loaded. */
    private fun signedInPicker(): Pair<RootActivity, TariffPickerFragment> {
        val (activity, _) = startAtLibrary(::idleClockUntil)
        // Counting requests here lets the wait below look only at requests made after sign-in.
        val before = server.requests().size
        assertTrue(signInOnAccountTab(activity, server, "bob", ::idleClockUntil))
        // Waits for the register request, so the picker opens only after sign-in has reached the
        // server.
        idleClockUntil { "POST /user/register" in server.requests().drop(before) }
        activity.navigation.navigate(R.id.action_global_tariffPickerFragment)
        // tariffItems becomes non-null only once the picker's load has set it, so this waits for
        // the plans and not just the screen.
        idleClockUntil { activity.screen<TariffPickerFragment>()?.viewModel?.tariffItems?.value != null }
        return activity to activity.screen<TariffPickerFragment>()!!
    }

    /**
     * Depth-first search of the view tree for the first view that is a Compose test root. Returns
     * null if there is none.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    // The hour pack's buy button opens the buy-on-web dialog; its web button asks the server for the pack's order and
    // opens the pay page.
    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun theHourPacksBuyButtonOpensBuyOnWebWhoseWebButtonOrdersThePack() {
        backend.plans += plan(7, "hours5", 0, 300, 0)
        val (activity, picker) = signedInPicker()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)

        // The hour pack's own buy button, not the main button the discount test uses.
        picker.binding!!.hourActionBuy.performClick()
        idleClockUntil { activity.screen<BuyOnWebFragment>()?.dialog?.isShowing == true }
        // The dialog has its own window, so its Compose root is searched from the dialog's decor
        // view and not the activity's.
        val root = composeRoot(activity.screen<BuyOnWebFragment>()!!.dialog!!.window!!.decorView)!!
        // Each read measures and lays out the Compose tree first. Merged semantics put a button's
        // text on the same node as its click action.
        fun nodes() = root.run { measureAndLayoutForTest(); semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        fun texts() = nodes().flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text }
        // Waits for the web button's text, because the dialog's content can compose after its
        // window shows.
        idleClockUntil { "Buy on web go" in texts() }
        assertEquals(listOf("Buy on web title", "Buy on web subtitle", "Buy on web go", "Buy on web stay"), texts())

        val before = server.requests().size
        // Takes the one node whose text is exactly the web button's and runs its click action.
        // single fails if no node or several nodes match.
        nodes().single { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } == listOf("Buy on web go") }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleClockUntil { navigation.currentDestination?.id == R.id.tariffBuyFragment }
        assertEquals(R.id.tariffBuyFragment, navigation.currentDestination?.id)
        // The 7 from plan(7, ...) is the path segment of the buy request the web button must send.
        assertTrue("POST /plans/7/buy" in server.requests().drop(before))
    }

    // A promo plan's buy button on the discount tab orders the plan and opens its pay page, which stays unpaid.
    @Test
    fun theDiscountTabsBuyButtonOpensThePlansPayPage() {
        backend.plans += plan(9, "promo", 1, 6000, 1)
        val (activity, picker) = signedInPicker()

        // The main buy button, pressed with only the promo plan loaded.
        picker.binding!!.button!!.performClick()
        idleClockUntil { activity.screen<TariffBuyFragment>()?.view != null }
        // lastLoadedUrl is Robolectric's record of the URL the web view was last told to load.
        val page = shadowOf(activity.screen<TariffBuyFragment>()!!.binding.webView).lastLoadedUrl
        // The backend keeps every order it makes. single fails unless the click made exactly one
        // order for the promo item.
        val order = backend.orders.values.single { it["item"] == "promo" }
        // Expected page: the stub server's base URL + /orders/ + the order id + /pay.
        assertEquals(server.baseUrl() + "/orders/" + order["id"] + "/pay", page)
        // Nothing pays the order during the test, so its status is still unpaid.
        assertEquals("unpaid", order["status"])
    }
}
