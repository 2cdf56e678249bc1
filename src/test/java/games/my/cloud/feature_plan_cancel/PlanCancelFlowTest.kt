/*
 * Runs the plan cancel survey in the whole app. A player is signed in on a first activity, the
 * newly registered profile on the backend is edited into a renewing premium plan, and then a
 * second RootActivity is built, so the screens it opens load the edited profile. The first test
 * clicks through the current-plan screen, the three-reason list, the last reason's text screen and
 * the confirmation. It checks the feedback the server stored and the store intent that is started.
 * The second test reaches the confirmation directly through navigate calls and checks that staying
 * reloads plans. After each test the player is logged out and the stored feedback cleared.
 */
package games.my.cloud.feature_plan_cancel

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import games.my.cloud.ThisApp
import games.my.cloud.assertRowsWrapTheirContent
import games.my.cloud.feature_plan_cancel.main.PlanCancelMainFragment
import games.my.cloud.feature_plan_cancel.reason_final.PlanCancelFinalFragment
import games.my.cloud.feature_plan_cancel.reason_other.PlanCancelOtherFragment
import games.my.cloud.feature_tariff.current.TariffCurrentFragment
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/** The cancel survey as the current-plan screen opens it for a signed-in player: reason, its text, the confirmation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlanCancelFlowTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val server = StubServer.shared()

    @After
    fun signOut() {
        MRGSMyGames.getInstance().logout()
        backend.cancelFeedback.clear()
    }

    // The current-plan screen shows the renewing plan and offers the cancel; the last reason opens its text screen with
    // the reason's texts, the answer reaches the server under the reason's code, the confirmation shows the reason's
    // closing text, and confirming opens the store's subscription page for the plan and returns to the current plan.
    @Test
    fun theSurveyAnswerReachesTheServerAndConfirmingOpensTheStoresSubscriptions() {
        val (first, _) = startAtLibrary(::idleClockUntil)
        val before = server.requests().size
        // Takes a snapshot of the known profile keys before sign-in. The set difference below then
        // gives exactly the profile that registration created, and single fails if none or several
        // appeared.
        val known = backend.profiles.keys.toSet()
        assertTrue(signInOnAccountTab(first, server, "quitter", ::idleClockUntil))
        idleClockUntil { "POST /user/register" in server.requests().drop(before) }
        // minutes_balance 125 is what the remaining-time assertion reads back: 125 minutes is 2
        // hours and 5 minutes.
        backend.profiles[(backend.profiles.keys - known).single()]!!.putAll(mapOf("plan" to mapOf("name" to "Premium", "slug" to "premium"),
            "is_subscription_active" to true, "is_subscription_prolongs" to true, "subscribed_till" to "2027-01-31", "minutes_balance" to 125))
        // A fresh activity is built after the profile edit, so everything it loads sees the
        // premium plan.
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleClockUntil { navigation.currentDestination?.id == R.id.libraryFragment }

        navigation.navigate(R.id.action_settingsMainFragment_to_tariffCurrentFragment)
        // Waits for both the plan title and the visible cancel button, because both appear only
        // after the plan has loaded.
        idleClockUntil { activity.screen<TariffCurrentFragment>()?.view?.findViewById<TextView>(R.id.currentTitle)?.text?.toString() == "Premium" &&
            activity.screen<TariffCurrentFragment>()?.view?.findViewById<View>(R.id.actionCancel)?.visibility == View.VISIBLE }
        val current = activity.screen<TariffCurrentFragment>()!!.requireView()
        // 125 minutes formatted with the app's hour and minute units.
        assertEquals("2 ч. 5 мин.", current.findViewById<TextView>(R.id.leftValue).text.toString())
        assertEquals(View.VISIBLE, current.findViewById<View>(R.id.actionCancel).visibility)
        current.findViewById<View>(R.id.actionCancel).performClick()
        // Waits until the adapter holds the three reasons before touching the list.
        idleClockUntil { activity.screen<PlanCancelMainFragment>()?.view?.findViewById<RecyclerView>(R.id.reasonList)?.adapter?.itemCount == 3 }
        val reasons = activity.screen<PlanCancelMainFragment>()!!.requireView().findViewById<RecyclerView>(R.id.reasonList)
        // Items in the adapter are not yet laid-out rows, so the test waits for child views before
        // checking them.
        idleClockUntil { reasons.childCount > 0 }
        // All three reasons show at once: each laid-out row is as tall as its content, not as the list.
        assertRowsWrapTheirContent(reasons)
        // All three rows must be laid out, not just the adapter's item count.
        assertEquals(3, reasons.childCount)
        // The last row, as the list lays it out.
        reasons.getChildAt(2).findViewById<View>(R.id.tag).performClick()
        // Clicking the last reason should open its text screen, which is waited for here.
        idleClockUntil { activity.screen<PlanCancelOtherFragment>()?.view != null }
        val other = activity.screen<PlanCancelOtherFragment>()!!.requireView()
        assertEquals(activity.getString(R.string.plan_cancel_title_other), other.findViewById<TextView>(R.id.header).text.toString())
        other.findViewById<EditText>(R.id.message).setText("too expensive")
        other.findViewById<EditText>(R.id.email).setText("player@mail.example")
        // Sends the typed message and email with the reason's code.
        other.findViewById<View>(R.id.actionSend).performClick()
        idleClockUntil { activity.screen<PlanCancelFinalFragment>()?.view != null }

        // The backend keeps JSON numbers as Double, so the reason's code 3 reads back as 3.0.
        assertEquals(mapOf("cause" to 3.0, "email" to "player@mail.example", "message" to "too expensive"), backend.cancelFeedback.single())
        val final = activity.screen<PlanCancelFinalFragment>()!!.requireView()
        assertEquals(activity.getString(R.string.plan_cancel_final_subtitle_other), final.findViewById<TextView>(R.id.subtitle).text.toString())
        final.findViewById<View>(R.id.actionCancelConfirm).performClick()
        // Waits only for leaving the confirmation, so the assertion below can report where
        // navigation actually ended.
        idleClockUntil { navigation.currentDestination?.id != R.id.planCancelFinalFragment }

        assertEquals(R.id.tariffCurrentFragment, navigation.currentDestination?.id)
        // Drains every intent started on the application. nextStartedActivity returns null when
        // none are left, which ends the sequence.
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        // The address must be the store's subscription page, with sku built from the package name
        // and the plan's slug premium. The trailing & means more query parameters follow.
        assertTrue(started.any { it.dataString.orEmpty().startsWith("https://play.google.com/store/account/subscriptions?sku=games.my.cloud.premium&") })
    }

    // Staying on the confirmation closes the survey back to the current plan, which loads its plan again.
    @Test
    fun stayingReturnsToTheCurrentPlanWhichRefreshes() {
        val (first, _) = startAtLibrary(::idleClockUntil)
        val before = server.requests().size
        assertTrue(signInOnAccountTab(first, server, "stayer", ::idleClockUntil))
        idleClockUntil { "POST /user/register" in server.requests().drop(before) }
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleClockUntil { navigation.currentDestination?.id == R.id.libraryFragment }
        navigation.navigate(R.id.action_settingsMainFragment_to_tariffCurrentFragment)
        idleClockUntil { activity.screen<TariffCurrentFragment>()?.view != null }
        // These navigate calls go straight to the survey screens without clicking through them.
        navigation.navigate(R.id.action_tariffCurrentFragment_to_tariffCancelSurveyFragment)
        // ARG_CODE 3 opens the text screen for the same reason that the last row does in the test
        // above.
        navigation.navigate(R.id.action_planCancelMainFragment_to_planCancelOtherFragment, bundleOf("ARG_CODE" to 3))
        navigation.navigate(R.id.action_planCancelOtherFragment_to_planCancelFinalFragment, bundleOf("ARG_SUBTITLE" to ""))
        idleClockUntil { activity.screen<PlanCancelFinalFragment>()?.view != null }

        // Records the request count, so only requests made after Stay is clicked are checked.
        val mark = server.requests().size
        activity.screen<PlanCancelFinalFragment>()!!.requireView().findViewById<View>(R.id.actionStay).performClick()
        // A GET of plans after the mark is the sign that the current-plan screen loaded again.
        idleClockUntil { server.requests().drop(mark).any { it.startsWith("GET /plans") } }

        assertEquals(R.id.tariffCurrentFragment, navigation.currentDestination?.id)
        // The message lists the new requests if no plans load is found.
        assertTrue(server.requests().drop(mark).toString(), server.requests().drop(mark).any { it.startsWith("GET /plans") })
    }
}
