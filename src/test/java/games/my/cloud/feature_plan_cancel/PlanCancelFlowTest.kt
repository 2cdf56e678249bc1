package games.my.cloud.feature_plan_cancel

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import games.my.cloud.ThisApp
import androidx.fragment.app.Fragment
import games.my.cloud.feature_plan_cancel.main.PlanCancelMainFragment
import games.my.cloud.feature_plan_cancel.reason_final.PlanCancelFinalFragment
import games.my.cloud.feature_plan_cancel.reason_other.PlanCancelOtherFragment
import games.my.cloud.feature_tariff.current.TariffCurrentFragment
import games.my.cloud.featureroot.RootActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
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

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
    }

    private inline fun <reified T : Fragment> RootActivity.shown(): View? =
        supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.filterIsInstance<T>().singleOrNull()?.view

    // The current-plan screen shows the renewing plan and offers the cancel; the last reason opens its text screen with
    // the reason's texts, the answer reaches the server under the reason's code, the confirmation shows the reason's
    // closing text, and confirming opens the store's subscription page for the plan.
    @Test
    fun theSurveyAnswerReachesTheServerAndConfirmingOpensTheStoresSubscriptions() {
        val (first, _) = startAtLibrary(::idleUntil)
        val before = server.requests().size
        val known = backend.profiles.keys.toSet()
        assertTrue(signInOnAccountTab(first, server, "quitter", ::idleUntil))
        idleUntil { "POST /user/register" in server.requests().drop(before) }
        backend.profiles[(backend.profiles.keys - known).single()]!!.putAll(mapOf("plan" to mapOf("name" to "Premium", "slug" to "premium"),
            "is_subscription_active" to true, "is_subscription_prolongs" to true, "subscribed_till" to "2027-01-31", "minutes_balance" to 125))
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleUntil { navigation.currentDestination?.id == R.id.libraryFragment }

        navigation.navigate(R.id.action_settingsMainFragment_to_tariffCurrentFragment)
        idleUntil { activity.shown<TariffCurrentFragment>()?.findViewById<TextView>(R.id.currentTitle)?.text?.toString() == "Premium" &&
            activity.shown<TariffCurrentFragment>()?.findViewById<View>(R.id.actionCancel)?.visibility == View.VISIBLE }
        val current = activity.shown<TariffCurrentFragment>()!!
        assertEquals("2 ч. 5 мин.", current.findViewById<TextView>(R.id.leftValue).text.toString())
        assertEquals(View.VISIBLE, current.findViewById<View>(R.id.actionCancel).visibility)
        current.findViewById<View>(R.id.actionCancel).performClick()
        idleUntil { activity.shown<PlanCancelMainFragment>()?.findViewById<RecyclerView>(R.id.reasonList)?.adapter?.itemCount == 3 }
        val reasons = activity.shown<PlanCancelMainFragment>()!!.findViewById<RecyclerView>(R.id.reasonList)
        @Suppress("UNCHECKED_CAST") val rows = reasons.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The last row, made and bound by the list's adapter as the list shows it.
        rows.createViewHolder(reasons, rows.getItemViewType(2)).also { rows.bindViewHolder(it, 2) }.itemView.findViewById<View>(R.id.tag).performClick()
        idleUntil { activity.shown<PlanCancelOtherFragment>() != null }
        val other = activity.shown<PlanCancelOtherFragment>()!!
        assertEquals(activity.getString(R.string.plan_cancel_title_other), other.findViewById<TextView>(R.id.header).text.toString())
        other.findViewById<EditText>(R.id.message).setText("too expensive")
        other.findViewById<EditText>(R.id.email).setText("player@mail.example")
        other.findViewById<View>(R.id.actionSend).performClick()
        idleUntil { activity.shown<PlanCancelFinalFragment>() != null }

        assertEquals(mapOf("cause" to 3.0, "email" to "player@mail.example", "message" to "too expensive"), backend.cancelFeedback.single())
        val final = activity.shown<PlanCancelFinalFragment>()!!
        assertEquals(activity.getString(R.string.plan_cancel_final_subtitle_other), final.findViewById<TextView>(R.id.subtitle).text.toString())
        final.findViewById<View>(R.id.actionCancelConfirm).performClick()
        idleUntil { navigation.currentDestination?.id != R.id.planCancelFinalFragment }

        assertTrue(navigation.currentDestination?.id != R.id.planCancelFinalFragment)
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        assertTrue(started.any { it.dataString.orEmpty().startsWith("https://play.google.com/store/account/subscriptions?sku=games.my.cloud.premium&") })
    }
}
